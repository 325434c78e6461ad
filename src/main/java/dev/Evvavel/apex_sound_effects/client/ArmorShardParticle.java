/*
 * Supplies the client particle used for shield shards. The nested Provider record keeps the sprite
 * set it was given and turns each spawn request's position and velocity into a new particle. That
 * particle takes one sprite from the set and is drawn in the opaque particle batch.
 */
package dev.Evvavel.apex_sound_effects.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A small shield shard; ClientHitFeedback tints it, sets its lifetime and pushes it after creation.
 */
public final class ArmorShardParticle extends TextureSheetParticle {
    /**
     * Private, so only the nested Provider builds these particles.
     */
    private ArmorShardParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        // Chooses one sprite from the set for this particle instance.
        pickSprite(sprites);
    }

    @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }

    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double xd, double yd, double zd) {
            return new ArmorShardParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
