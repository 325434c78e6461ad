// Stand-in for Minecraft's Player (stubs/, not the game's code).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level, 20F, 20F);
        setCustomName(name);
    }

    public boolean isSpectator() { return false; }
}
