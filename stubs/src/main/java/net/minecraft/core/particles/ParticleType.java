// Stand-in for Minecraft's ParticleType (stubs/, not the game's code).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    /** Whether the particle ignores the distance limit; the stand-in draws nothing, so it is not kept. */
    protected ParticleType(boolean overrideLimiter) {}
}
