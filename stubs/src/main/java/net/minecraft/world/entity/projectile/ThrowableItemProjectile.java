// Stand-in for Minecraft's ThrowableItemProjectile (stubs/, not the game's code), e.g. a snowball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrowableItemProjectile extends Projectile {
    private final ItemStack item;

    public ThrowableItemProjectile(EntityType type, Level level, Entity owner, ItemStack item) {
        super(type, level, owner);
        this.item = item;
    }

    public ItemStack getItem() { return item; }
}
