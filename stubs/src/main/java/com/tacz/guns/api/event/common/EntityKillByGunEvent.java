// Stand-in for TaCZ's EntityKillByGunEvent (stubs/, not TaCZ's code).
package com.tacz.guns.api.event.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.LogicalSide;

public class EntityKillByGunEvent extends Event {
    private final Entity bullet;
    private final LivingEntity killedEntity;
    private final LivingEntity attacker;
    private final ResourceLocation gunId;
    private final ResourceLocation gunDisplayId;
    private final boolean headShot;
    private final LogicalSide logicalSide;

    public EntityKillByGunEvent(Entity bullet, LivingEntity killedEntity, LivingEntity attacker, ResourceLocation gunId,
            ResourceLocation gunDisplayId, boolean headShot, LogicalSide logicalSide) {
        this.bullet = bullet;
        this.killedEntity = killedEntity;
        this.attacker = attacker;
        this.gunId = gunId;
        this.gunDisplayId = gunDisplayId;
        this.headShot = headShot;
        this.logicalSide = logicalSide;
    }

    public Entity getBullet() { return bullet; }
    public LivingEntity getKilledEntity() { return killedEntity; }
    public LivingEntity getAttacker() { return attacker; }
    public ResourceLocation getGunId() { return gunId; }
    public ResourceLocation getGunDisplayId() { return gunDisplayId; }
    public boolean isHeadShot() { return headShot; }
    public LogicalSide getLogicalSide() { return logicalSide; }
}
