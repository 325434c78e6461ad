/*
 * Mod entry point that wires everything up in one constructor. It registers the server and client
 * config specs and attaches the sound and particle deferred registers to the mod's own bus. It
 * then subscribes the static damage-tracking and weapon-filtering handlers on the game-wide bus
 * and finally hooks the optional gun integration.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.compat.OptionalTaczIntegration;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = ApexSoundEffectsMod.MOD_ID)
public final class ApexSoundEffectsMod {
  public static final String MOD_ID = "apex_sound_effects";

  public ApexSoundEffectsMod() {
    if (!MOD_ID.equals(MOD_ID)) {
      throw new IllegalStateException("Platform ID differs from common ID");
    }
    // The deferred registers must be attached to this mod bus during construction, before registry
    // events fire.
    IEventBus modBus = ModLoadingContext.get().getActiveContainer().getEventBus();
    ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.SERVER, HitFeedbackConfig.SERVER);
    ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.CLIENT, HitFeedbackConfig.CLIENT);
    HitFeedbackSounds.REGISTRY.register(modBus);
    ArmorBreakParticles.REGISTRY.register(modBus);
    // Registering the class rather than an instance subscribes only its static @SubscribeEvent
    // methods.
    NeoForge.EVENT_BUS.register(HitDamageTracker.class);
    NeoForge.EVENT_BUS.register(AttackWeaponFilter.class);
    OptionalTaczIntegration.registerServer();
  }
}
