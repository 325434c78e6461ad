/*
 * Declares one simple particle type under the mod's namespace, which resolves once the register is
 * attached to the mod bus in the mod constructor.
 */
package dev.Evvavel.apex_sound_effects;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ArmorBreakParticles {
  public static final DeferredRegister<ParticleType<?>> REGISTRY =
      DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, ApexSoundEffectsMod.MOD_ID);
  /**
   * The false flag means this particle does not override the client's particle limiter.
   */
  public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SHARD =
      REGISTRY.register("shield_shard", () -> new SimpleParticleType(false));
}
