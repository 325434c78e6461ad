// Stand-in for Minecraft's Font (stubs/, not the game's code): every glyph 5 pixels wide plus one
// of spacing, as the default font's digits are; a font with no definition is reported once.
package net.minecraft.client.gui;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.LoggerFactory;

public class Font {
    private final Set<ResourceLocation> checked = new HashSet<>();

    public int width(Component text) {
        ResourceLocation font = text.getStyle().getFont();
        if (!font.equals(Style.DEFAULT_FONT) && checked.add(font) && Minecraft.findAsset(
                ResourceLocation.fromNamespaceAndPath(font.getNamespace(), "font/" + font.getPath() + ".json")) == null)
            LoggerFactory.getLogger("FontManager").warn("Unknown font {}: its glyphs show as missing", font);
        return 6 * text.getString().length();
    }
}
