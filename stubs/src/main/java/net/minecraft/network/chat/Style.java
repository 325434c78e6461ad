// Stand-in for Minecraft's Style (stubs/, not the game's code): only the font.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public final class Style {
    public static final ResourceLocation DEFAULT_FONT = ResourceLocation.parse("default");
    public static final Style EMPTY = new Style(DEFAULT_FONT);
    private final ResourceLocation font;

    private Style(ResourceLocation font) { this.font = font; }

    public Style withFont(ResourceLocation font) { return new Style(font); }
    public ResourceLocation getFont() { return font; }
}
