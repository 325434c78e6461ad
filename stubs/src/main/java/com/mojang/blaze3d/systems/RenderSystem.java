// Stand-in for Blaze3D's RenderSystem (stubs/, not the game's code): no renderer here.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}
    public static void disableBlend() {}
}
