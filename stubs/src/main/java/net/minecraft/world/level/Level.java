// Stand-in for Minecraft's Level (stubs/, not the game's code).
package net.minecraft.world.level;

public abstract class Level {
    public final boolean isClientSide;

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }
}
