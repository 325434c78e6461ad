// Stand-in for TaCZ's EntityKineticBullet (stubs/, not TaCZ's code): a bullet carrying its ammo id
// and gun id. A hit posts EntityHurtByGunEvent.Pre on the server, hurts the target, posts .Post
// and, on a kill, EntityKillByGunEvent; then, as TaCZ's message to the shooter's client does, the
// same events on the client side with the local player as attacker.
package com.tacz.guns.entity;

import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.NeoForge;

public class EntityKineticBullet extends Projectile {
    private static final EntityType TYPE = new EntityType("bullet", MobCategory.MISC, 0.125F, 0.125F);
    private final ResourceLocation ammoId;
    private final ResourceLocation gunId;

    public EntityKineticBullet(Level level, LivingEntity shooter, ResourceLocation ammoId, ResourceLocation gunId) {
        super(TYPE, level, shooter);
        this.ammoId = ammoId;
        this.gunId = gunId;
    }

    public ResourceLocation getAmmoId() { return ammoId; }

    public void onHitEntity(LivingEntity target, float damage, boolean headshot) {
        LivingEntity shooter = (LivingEntity) getOwner();
        ResourceLocation display = ResourceLocation.fromNamespaceAndPath(gunId.getNamespace(), gunId.getPath() + "_display");
        NeoForge.EVENT_BUS.post(new EntityHurtByGunEvent.Pre(this, target, shooter, gunId, display, headshot, LogicalSide.SERVER));
        target.hurt(new DamageSource(this, shooter), damage);
        NeoForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(this, target, shooter, gunId, display, headshot, LogicalSide.SERVER));
        boolean killed = !target.isAlive();
        if (killed) NeoForge.EVENT_BUS.post(new EntityKillByGunEvent(this, target, shooter, gunId, display, headshot, LogicalSide.SERVER));
        LivingEntity player = Minecraft.getInstance().player;
        NeoForge.EVENT_BUS.post(new EntityHurtByGunEvent.Post(this, target, player, gunId, display, headshot, LogicalSide.CLIENT));
        if (killed) NeoForge.EVENT_BUS.post(new EntityKillByGunEvent(this, target, player, gunId, display, headshot, LogicalSide.CLIENT));
    }
}
