/*
 * Decides whether a hit earns feedback, based on the weapon that made it and the kind of target.
 * configure rebuilds the rules from config entries and swaps them in with a single volatile write,
 * so allows sees either the old rules or the new ones in full. When a projectile first joins a
 * server level, joined stamps the launching or thrown item's id into its persistent data. source
 * later reads that stamp back, so a ranged hit is judged by its launcher rather than by whatever
 * the shooter holds at impact.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.core.WeaponFeedbackRules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class AttackWeaponFilter {
  /**
   * Pairs the rule set with the item tags its '#' entries name, resolved once so allows does not
   * reparse them on every hit.
   */
  private record Compiled(WeaponFeedbackRules rules, Map<String, TagKey<Item>> tags) {
  }

  /**
   * Until configure runs, there are no entries and the invalid-entry callback does nothing.
   */
  private static volatile Compiled compiled = new Compiled(new WeaponFeedbackRules(List.of(), item -> {
  }), Map.of());
  /**
   * Persistent-data key on projectiles that holds the launching item's registry id.
   */
  private static final String SOURCE = "apex_sound_effects:source_item";

  /**
   * Only entries that start with '#' after trimming become tag keys, and a tag id that fails to
   * parse is simply skipped here. Duplicate tags collapse to one map key. For example, '
   * #minecraft:swords ' is stored under 'minecraft:swords'.
   */
  public static void configure(List<? extends String> entries, Consumer<String> invalid) {
    Map<String, TagKey<Item>> tags = new HashMap<>();
    WeaponFeedbackRules rules = new WeaponFeedbackRules(entries, invalid);
    for (String entry : entries) {
      String trimmed = entry.trim();
      if (!trimmed.startsWith("#")) continue;
      ResourceLocation id = ResourceLocation.tryParse(trimmed.substring(1));
      if (id != null) tags.put(id.toString(), TagKey.create(Registries.ITEM, id));
    }
    compiled = new Compiled(rules, Map.copyOf(tags));
  }

  public static boolean targetAllowed(Entity target) {
    // Players are checked first, so a player is never counted as a monster; every entity that is
    // neither a player nor an enemy or monster-category mob uses the animals setting.
    if (target instanceof Player) return HitFeedbackConfig.TARGET_PLAYERS.get();
    if (target instanceof Enemy || target.getType().getCategory() == MobCategory.MONSTER)
      return HitFeedbackConfig.TARGET_MONSTERS.get();
    return HitFeedbackConfig.TARGET_ANIMALS.get();
  }

  public static boolean allows(ItemStack stack, ResourceLocation gunId) {
    WeaponFeedbackRules.Mode mode = HitFeedbackConfig.WEAPON_MODE.get();
    // ALL and TACZ_ONLY are decided without consulting the rules, and TACZ_ONLY passes only when a
    // gun id is present.
    if (mode == WeaponFeedbackRules.Mode.ALL) return true;
    if (mode == WeaponFeedbackRules.Mode.TACZ_ONLY) return gunId != null;
    // The volatile field is read once, so the rules and the tags both come from the same configure
    // call.
    Compiled view = compiled;
    // An empty hand is named minecraft:air, so rules can still match bare-hand hits.
    String item = stack.isEmpty() ? "minecraft:air"
        : Objects.requireNonNull(BuiltInRegistries.ITEM.getKey(stack.getItem())).toString();
    return view.rules.allows(mode, item, gunId == null ? null : gunId.toString(),
        tag -> stack.is(view.tags.get(tag)));
  }

  /**
   * Rejects a null or filtered target first, then judges the hit as the generic gun item together
   * with the specific gun id.
   */
  public static boolean allowsGun(ResourceLocation gunId, Entity target) {
    if (target == null || !targetAllowed(target)) return false;
    Item gun = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:modern_kinetic_gun"));
    return allows(new ItemStack(gun), gunId);
  }

  /**
   * Projectiles are judged only by their stamped source, and a missing or unparsable stamp gives
   * EMPTY. A null or non-projectile direct entity falls back to the attacker's current main-hand
   * item.
   */
  public static ItemStack source(Entity direct, LivingEntity attacker) {
    if (direct instanceof Projectile) {
      ResourceLocation id = ResourceLocation.tryParse(direct.getPersistentData().getString(SOURCE));
      Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
      return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }
    return attacker.getMainHandItem();
  }

  private AttackWeaponFilter() {
  }

  @SubscribeEvent
  public static void joined(EntityJoinLevelEvent e) {
    // The server-side check and the contains test mean a projectile that rejoins a level keeps its
    // first stamp.
    if (e.getLevel().isClientSide || !(e.getEntity() instanceof Projectile projectile)
        || projectile.getPersistentData().contains(SOURCE)) return;
    ItemStack stack = ItemStack.EMPTY;
    // A thrown item carries its own stack and a trident maps to the trident item; any other
    // projectile is credited from its living owner's equipment.
    if (projectile instanceof ThrowableItemProjectile thrown) stack = thrown.getItem();
    else if (projectile instanceof ThrownTrident) stack = new ItemStack(Items.TRIDENT);
    else if (projectile.getOwner() instanceof LivingEntity shooter) {
      if (projectile instanceof AbstractArrow arrow) {
        ItemStack used = shooter.getUseItem();
        // For arrows, a bow or crossbow still in use wins. Otherwise the hands are searched in
        // enum order for a crossbow if the arrow came from one, or else for a bow.
        if (shooter.isUsingItem() && (used.getItem() instanceof BowItem || used.getItem() instanceof CrossbowItem)) stack = used;
        for (InteractionHand hand : InteractionHand.values()) {
          if (!stack.isEmpty()) break;
          ItemStack held = shooter.getItemInHand(hand);
          if (arrow.shotFromCrossbow() ? held.getItem() instanceof CrossbowItem : held.getItem() instanceof BowItem) stack = held;
        }
      } else stack = shooter.isUsingItem() ? shooter.getUseItem() : shooter.getMainHandItem();
    }
    // With no match the stack stays EMPTY, whose key is air, so the projectile is still stamped
    // and never inspected again.
    ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
    if (id != null) projectile.getPersistentData().putString(SOURCE, id.toString());
  }
}
