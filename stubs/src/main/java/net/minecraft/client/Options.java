// Stand-in for Minecraft's Options (stubs/, not the game's code).
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
