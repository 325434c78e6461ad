/*
 * Attaches the TACZ hit listeners to the NeoForge event bus only when TaczIntegrationRules accepts
 * the installed "tacz" mod. `canEnable` reads that mod's version, or null when it is absent, and
 * passes it to the rules together with the side flag, this class's loader, the core game classes
 * and a warning sink that logs. `registerServer` adds the server-side damage handler and
 * `registerClient` adds the client-side sound replacement, and each call re-runs the check.
 */
package dev.Evvavel.apex_sound_effects.compat;

import dev.Evvavel.apex_sound_effects.core.TaczIntegrationRules;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.LoggerFactory;

public final class OptionalTaczIntegration {
    private OptionalTaczIntegration() {}

    private static boolean canEnable(boolean clientSide) {
        String version = ModList.get().getModContainerById("tacz")
                .map(mod -> mod.getModInfo().getVersion().toString()).orElse(null);
        return TaczIntegrationRules.canEnable("neoforge-1.21.1", version, clientSide,
                OptionalTaczIntegration.class.getClassLoader(), ResourceLocation.class, Entity.class, LivingEntity.class,
                warning -> LoggerFactory.getLogger("apex_sound_effects").warn(warning));
    }

    public static void registerServer() { if (canEnable(false)) NeoForge.EVENT_BUS.register(TaczHitHandler.class); }
    public static void registerClient() { if (canEnable(true)) NeoForge.EVENT_BUS.register(TaczHitSoundReplacement.class); }
}
