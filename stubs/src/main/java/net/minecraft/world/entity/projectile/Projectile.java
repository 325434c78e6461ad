// Stand-in for Minecraft's Projectile (stubs/, not the game's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private final Entity owner;

    protected Projectile(EntityType type, Level level, Entity owner) {
        super(type, level);
        this.owner = owner;
        // Spawns 1.5 above its owner; the game places projectiles when they are shot.
        setPos(owner.getX(), owner.getY() + 1.5, owner.getZ());
    }

    public Entity getOwner() { return owner; }
}
