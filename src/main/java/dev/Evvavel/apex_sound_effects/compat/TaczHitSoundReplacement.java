/*
 * Suppresses TACZ's own flesh, headshot and kill sounds on the client when the local player hits
 * with an allowed gun and both replacement and feedback are enabled. HIGHEST-priority handlers
 * look up the gun's display and store that hit's sound ids in the static fields. `sound` cancels
 * any playback whose id matches a stored one. LOWEST-priority handlers clear the fields again, so
 * matching covers sounds played while the other listeners of the same event run, and the client
 * tick clears whatever is left.
 */
package dev.Evvavel.apex_sound_effects.compat;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;
import com.tacz.guns.client.sound.GunSoundInstance;
import com.tacz.guns.sound.SoundManager;

import dev.Evvavel.apex_sound_effects.AttackWeaponFilter;
import dev.Evvavel.apex_sound_effects.HitFeedbackConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;

/// Client-only cancellation of TACZ's default flesh, headshot, and kill sounds.
public final class TaczHitSoundReplacement {
    /**
     * A null field matches nothing, because equals with a null argument returns false.
     */
    private static ResourceLocation flesh;
    private static ResourceLocation head;
    private static ResourceLocation kill;

    /**
     * The same test guards both the capture in `before` and the clearing in `after`.
     */
    private static boolean active(EntityHurtByGunEvent.Post event) {
        return event.getLogicalSide() == LogicalSide.CLIENT && event.getAttacker() == Minecraft.getInstance().player
                && HitFeedbackConfig.REPLACE_TACZ.get() && HitFeedbackConfig.ENABLED.get()
                && AttackWeaponFilter.allowsGun(event.getGunId(), event.getHurtEntity());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void before(EntityHurtByGunEvent.Post event) {
        if (!active(event)) return;
        // When no display is found the fields keep their previous values, which are normally null.
        TimelessAPI.getGunDisplay(event.getGunDisplayId(), event.getGunId()).ifPresent(display -> {
            flesh = display.getSounds(SoundManager.FLESH_HIT_SOUND);
            head = display.getSounds(SoundManager.HEAD_HIT_SOUND);
        });
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void after(EntityHurtByGunEvent.Post event) {
        if (active(event)) { flesh = null; head = null; }
    }

    /// Cancels the TACZ flesh, headshot or kill sound captured for the current hit.
    @SubscribeEvent
    public static void sound(PlaySoundEvent event) {
        if (event.getSound() == null) return;
        // For GunSoundInstance the registry name is compared, since that is the kind of id
        // getSounds returned; other sounds are compared by location.
        ResourceLocation sound = event.getSound() instanceof GunSoundInstance gun
                ? gun.getRegistryName() : event.getSound().getLocation();
        // Replacing the sound with null cancels the playback.
        if (sound != null && (sound.equals(flesh) || sound.equals(head) || sound.equals(kill))) event.setSound(null);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void beforeKill(EntityKillByGunEvent event) {
        if (event.getLogicalSide() != LogicalSide.CLIENT
                || event.getAttacker() != Minecraft.getInstance().player
                || !HitFeedbackConfig.REPLACE_TACZ.get() || !HitFeedbackConfig.ENABLED.get()
                || !AttackWeaponFilter.allowsGun(event.getGunId(), event.getKilledEntity())) return;
        // The kill sound uses its own field, so a kill event does not disturb the flesh and head
        // ids captured by a hurt event.
        TimelessAPI.getGunDisplay(event.getGunDisplayId(), event.getGunId())
                .ifPresent(display -> kill = display.getSounds(SoundManager.KILL_SOUND));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void afterKill(EntityKillByGunEvent event) {
        // Unlike the capture, clearing here skips the config and filter checks, so the kill id is
        // reset even if those settings change mid-event.
        if (event.getLogicalSide() == LogicalSide.CLIENT && event.getAttacker() == Minecraft.getInstance().player) {
            kill = null;
        }
    }

    /**
     * This is a fallback reset in case a LOWEST handler did not run or skipped clearing.
     */
    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) { kill = null; head = null; flesh = null; }
}
