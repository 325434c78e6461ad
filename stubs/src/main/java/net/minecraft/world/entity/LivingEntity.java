// Stand-in for Minecraft's LivingEntity (stubs/, not the game's code): health, hands and item use.
// A hurt on the server posts LivingDamageEvent.Pre, lowers the health (not below 0; at 0 the
// entity dies), posts LivingDamageEvent.Post, and prints the change.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private InteractionHand usedHand;

    public LivingEntity(EntityType type, Level level, float health, float maxHealth) {
        super(type, level);
        this.health = health;
        this.maxHealth = maxHealth;
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return maxHealth; }
    public boolean isAlive() { return health > 0F; }

    /**
     * Unlike the game, no armor or hurt cooldown applies, and LivingDamageEvent.Pre cannot change
     * the amount: the full amount is always subtracted.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()) return false;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source));
        float before = health;
        health = Math.max(0F, health - amount);
        System.out.printf("[world] %s hurt by %s: %.1f -> %.1f of %.1f%n", this, source.getDirectEntity(), before, health, maxHealth);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source));
        if (health <= 0F) System.out.printf("[world] %s dies%n", this);
        return true;
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public boolean isUsingItem() { return usedHand != null; }
    public ItemStack getUseItem() { return usedHand == null ? ItemStack.EMPTY : getItemInHand(usedHand); }
    public void startUsingItem(InteractionHand hand) { usedHand = hand; }
    public void stopUsingItem() { usedHand = null; }
}
