// Stand-in for Minecraft's ThrownTrident (stubs/, not the game's code): an arrow, as in the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(Level level, Entity owner, ItemStack trident) { super(EntityType.TRIDENT, level, owner, trident); }
}
