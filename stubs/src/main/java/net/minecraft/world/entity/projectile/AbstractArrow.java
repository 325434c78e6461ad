// Stand-in for Minecraft's arrows (stubs/, not the game's code): remembers the weapon it left.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    private final ItemStack firedFromWeapon;

    public AbstractArrow(EntityType type, Level level, Entity owner, ItemStack firedFromWeapon) {
        super(type, level, owner);
        this.firedFromWeapon = firedFromWeapon;
    }

    public boolean shotFromCrossbow() { return firedFromWeapon.getItem() instanceof CrossbowItem; }
}
