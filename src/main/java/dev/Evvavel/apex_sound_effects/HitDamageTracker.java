/*
 * Gathers the health that server players take from targets during one server tick and sends one
 * feedback packet per attacker, target and ammo kind at tick end. For ordinary damage,
 * beforeDamage pushes the target's health at the lowest Pre priority and damaged pops it on Post,
 * so each pair spans the whole damage application. Gun integrations instead bracket their hit with
 * enterGunHit and leaveGunHit so both events skip it, and report it through completed. Each tick
 * then classifies and sends the entries and clears all shared state.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.core.AmmoKind;
import dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules;
import dev.Evvavel.apex_sound_effects.core.WeaponFeedbackRules;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class HitDamageTracker {
  /**
   * Hits by the same attacker on the same target with the same ammo kind share one entry within a
   * tick.
   */
  private record Key(UUID attacker, UUID target, AmmoKind ammo) {
  }

  private record Segment(float before, float after) {
  }

  /**
   * A linked map, so packets go out in the order of each key's first hit.
   */
  private static final Map<Key, Pending> PENDING = new LinkedHashMap<>();
  /**
   * Holds a stack of pre-damage health per target, so nested damage to the same entity pairs each
   * Post with its own Pre.
   */
  private static final Map<LivingEntity, Deque<Float>> BEFORE = new IdentityHashMap<>();
  /**
   * Caps the number of distinct keys per tick; hits with a new key beyond the cap are dropped,
   * while existing keys keep gathering segments.
   */
  private static final int BUDGET = 512;
  private static final Set<LivingEntity> GUN_HITS = Collections
      .newSetFromMap(new IdentityHashMap<>());

  public static void enterGunHit(LivingEntity target) {
    GUN_HITS.add(target);
  }

  public static void leaveGunHit(LivingEntity target) {
    GUN_HITS.remove(target);
  }

  private static final class Pending {
    final ServerPlayer attacker;
    final LivingEntity target;
    /**
     * Captured at the first hit of the tick and used both for classification and for the armor
     * colour.
     */
    final float max;
    final AmmoKind ammo;
    final List<Segment> segments = new ArrayList<>(2);
    boolean headshot;

    Pending(ServerPlayer attacker, LivingEntity target, AmmoKind ammo) {
      this.attacker = attacker;
      this.target = target;
      this.max = target.getMaxHealth();
      this.ammo = ammo;
    }
  }

  private static void queue(
      ServerPlayer attacker,
      LivingEntity target,
      float before,
      float after,
      AmmoKind ammo) {
    // Rejects hits when feedback is disabled, the target is filtered out, the player hit
    // themselves, health did not drop (before <= after), or either health value is NaN or
    // infinite.
    if (!HitFeedbackConfig.ENABLED.get()
        || !AttackWeaponFilter.targetAllowed(target)
        || attacker == target
        || before <= after
        || !Float.isFinite(before)
        || !Float.isFinite(after)) return;
    Key key = new Key(attacker.getUUID(), target.getUUID(), ammo);
    if (!PENDING.containsKey(key) && PENDING.size() >= BUDGET) return;
    Pending pending =
        PENDING.computeIfAbsent(
            key, ignored -> new Pending(attacker, target, ammo));
    // Keeps at most 64 segments per key per tick and silently drops any further ones.
    if (pending.segments.size() < 64)
      pending.segments.add(new Segment(before, after));
  }

  public static void completed(
      ServerPlayer attacker,
      LivingEntity target,
      float before,
      float after,
      boolean headshot,
      AmmoKind ammo) {
    // The headshot flag is ORed into the entry after queueing, so a headshot on any segment marks
    // the whole entry. If queue rejected the hit, there is no entry and the flag is dropped.
    queue(attacker, target, before, after, ammo);
    Pending pending =
        PENDING.get(new Key(attacker.getUUID(), target.getUUID(), ammo));
    if (pending != null) pending.headshot |= headshot;
  }

  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void beforeDamage(LivingDamageEvent.Pre e) {
    // Targets inside a gun hit are skipped here because completed records them instead.
    if (e.getEntity().level().isClientSide || GUN_HITS.contains(e.getEntity()))
      return;
    // Only player-caused damage pushes a value, and damaged must pop exactly that value.
    if (e.getSource().getEntity() instanceof ServerPlayer)
      BEFORE
          .computeIfAbsent(e.getEntity(), ignored -> new ArrayDeque<>())
          .push(e.getEntity().getHealth());
  }

  @SubscribeEvent
  public static void damaged(LivingDamageEvent.Post e) {
    if (e.getEntity().level().isClientSide || GUN_HITS.contains(e.getEntity()))
      return;
    Deque<Float> stack = BEFORE.get(e.getEntity());
    // No stack means the matching Pre pushed nothing, so there is nothing to pair with.
    if (stack == null || stack.isEmpty()) return;
    float before = stack.pop();
    // Removing the emptied deque stops the identity map from holding on to the entity.
    if (stack.isEmpty()) BEFORE.remove(e.getEntity());
    if (!(e.getSource().getEntity() instanceof ServerPlayer attacker)) return;
    // In ALL mode the weapon check is skipped; otherwise the weapon is the projectile's stamped
    // source or the main-hand item, with no gun id.
    if (HitFeedbackConfig.WEAPON_MODE.get()
            != WeaponFeedbackRules.Mode.ALL
        && !AttackWeaponFilter.allows(
            AttackWeaponFilter.source(e.getSource().getDirectEntity(), attacker),
            null)) {
      return;
    }
    float after = e.getEntity().getHealth();
    // Only an arrow as the direct entity counts as ARROW; everything else, melee included, counts
    // as GENERIC.
    AmmoKind ammo = e.getSource().getDirectEntity() instanceof AbstractArrow
        ? AmmoKind.ARROW
        : AmmoKind.GENERIC;
    queue(attacker, e.getEntity(), before, after, ammo);
  }

  @SubscribeEvent
  public static void tick(ServerTickEvent.Post e) {
    double ratio = HitFeedbackConfig.FLESH_RATIO.get();
    for (Pending p : PENDING.values()) {
      ArmorFeedbackRules.Kind kind = ArmorFeedbackRules.Kind.NONE;
      float loss = 0F;
      boolean terminal = false;
      // Each segment is classified on its own and merged into one kind, and only classified
      // segments add to loss or can mark the hit terminal. For example, classified segments 20→12
      // and 12→0 give a loss of 20 and terminal true.
      for (Segment segment : p.segments) {
        float after = segment.after();
        ArmorFeedbackRules.Kind part =
            ArmorFeedbackRules.classify(segment.before(), after, p.max, ratio);
        kind = ArmorFeedbackRules.merge(kind, part);
        if (part != ArmorFeedbackRules.Kind.NONE) {
          loss += segment.before() - after;
          terminal |= after <= 0F;
        }
      }
      // Entries that stay NONE, or whose attacker has no connection or has disconnected, are
      // dropped without a packet.
      if (kind == ArmorFeedbackRules.Kind.NONE
          || p.attacker.connection == null
          || p.attacker.hasDisconnected()) continue;
      // The position is read at send time, 0.65 of the bounding-box height above the target's
      // feet.
      HitFeedbackNetwork.send(
          p.attacker,
          new HitFeedbackNetwork.Hit(
              p.target.getId(),
              kind,
              loss,
              HitFeedbackConfig.armorColorForMaximumHealth(p.max).rgb,
              p.headshot,
              p.target.getX(),
              p.target.getY() + p.target.getBbHeight() * 0.65D,
              p.target.getZ(),
              p.ammo,
              terminal));
    }
    // Everything is cleared every tick, skipped entries included, so an unmatched Pre cannot carry
    // over into the next tick.
    PENDING.clear();
    BEFORE.clear();
    GUN_HITS.clear();
  }

  @SubscribeEvent
  public static void stopped(ServerStoppedEvent e) {
    // Clearing on stop drops the references to entities and players of the server that ended.
    PENDING.clear();
    BEFORE.clear();
    GUN_HITS.clear();
  }
}
