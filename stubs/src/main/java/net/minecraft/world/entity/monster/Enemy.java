// Stand-in for Minecraft's Enemy marker (stubs/, not the game's code); the stand-in monsters are
// told apart by MobCategory.MONSTER instead.
package net.minecraft.world.entity.monster;

public interface Enemy {}
