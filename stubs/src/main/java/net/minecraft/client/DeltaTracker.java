// Stand-in for Minecraft's DeltaTracker (stubs/, not the game's code).
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
