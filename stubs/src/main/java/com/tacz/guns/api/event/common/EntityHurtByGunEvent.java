// Stand-in for TaCZ's EntityHurtByGunEvent (stubs/, not TaCZ's code): Pre before a bullet hurts,
// Post after, on the logical side that posts it.
package com.tacz.guns.api.event.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.LogicalSide;

public abstract class EntityHurtByGunEvent extends Event {
    private final Entity bullet;
    private final Entity hurtEntity;
    private final LivingEntity attacker;
    private final ResourceLocation gunId;
    private final ResourceLocation gunDisplayId;
    private final boolean headShot;
    private final LogicalSide logicalSide;

    protected EntityHurtByGunEvent(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId,
            ResourceLocation gunDisplayId, boolean headShot, LogicalSide logicalSide) {
        this.bullet = bullet;
        this.hurtEntity = hurtEntity;
        this.attacker = attacker;
        this.gunId = gunId;
        this.gunDisplayId = gunDisplayId;
        this.headShot = headShot;
        this.logicalSide = logicalSide;
    }

    public Entity getBullet() { return bullet; }
    public Entity getHurtEntity() { return hurtEntity; }
    public LivingEntity getAttacker() { return attacker; }
    public ResourceLocation getGunId() { return gunId; }
    public ResourceLocation getGunDisplayId() { return gunDisplayId; }
    public boolean isHeadShot() { return headShot; }
    public LogicalSide getLogicalSide() { return logicalSide; }

    /**
     * This Pre holds no damage amount and cannot be cancelled, unlike TaCZ's Pre, whose listeners
     * can change the hit's damage or cancel the hit.
     */
    public static class Pre extends EntityHurtByGunEvent {
        public Pre(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, ResourceLocation gunDisplayId,
                boolean headShot, LogicalSide logicalSide) {
            super(bullet, hurtEntity, attacker, gunId, gunDisplayId, headShot, logicalSide);
        }
    }

    public static class Post extends EntityHurtByGunEvent {
        public Post(Entity bullet, Entity hurtEntity, LivingEntity attacker, ResourceLocation gunId, ResourceLocation gunDisplayId,
                boolean headShot, LogicalSide logicalSide) {
            super(bullet, hurtEntity, attacker, gunId, gunDisplayId, headShot, logicalSide);
        }
    }
}
