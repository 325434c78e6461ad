// Stand-in for Minecraft's GuiGraphics (stubs/, not the game's code): keeps a real pose stack and
// prints each draw with its transformed position, colour and texture instead of rendering it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;
    private final float[] color = {1F, 1F, 1F, 1F};

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PoseStack pose() { return pose; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    /**
     * The colour is kept in this object here, while Minecraft sets the shared shader colour, which
     * outlasts this GuiGraphics until it is reset.
     */
    public void setColor(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    private Vector3f at(float x, float y) { return pose.last().transformPosition(x, y, 0F, new Vector3f()); }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float uOffset, float vOffset,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        Vector3f from = at(x, y), to = at(x + width, y + height);
        System.out.printf("[hud] blit %s%s at (%.1f, %.1f)-(%.1f, %.1f) tint %.2f %.2f %.2f alpha %.2f%n", texture,
                Minecraft.findAsset(texture) == null ? " (missing texture)" : "", from.x, from.y, to.x, to.y,
                color[0], color[1], color[2], color[3]);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        Vector3f from = at(x, y);
        System.out.printf("[hud] text \"%s\" font %s at (%.1f, %.1f) scale %.2f colour #%08X%s%n", text.getString(),
                text.getStyle().getFont(), from.x, from.y, pose.last().m00(), color, dropShadow ? " shadow" : "");
        return x + font.width(text);
    }
}
