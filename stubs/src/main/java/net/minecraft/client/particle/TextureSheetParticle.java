// Stand-in for Minecraft's TextureSheetParticle (stubs/, not the game's code): a particle drawn
// with one sprite; the stand-in sprite is the texture's id.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void pickSprite(SpriteSet sprites) { sprite = sprites.get(level.random); }
}
