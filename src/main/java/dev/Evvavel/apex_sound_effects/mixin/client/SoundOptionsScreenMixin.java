/*
 * Adds a 0–100 slider to the sound options screen that shows and edits the volume stored in
 * FabricHitFeedbackConfig. The stored volume is a fraction, and the slider shows it as a whole
 * percent and writes a fraction back on every change.
 */
package dev.Evvavel.apex_sound_effects.mixin.client;

import dev.Evvavel.apex_sound_effects.FabricHitFeedbackConfig;

import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_437;
import net.minecraft.class_443;
import net.minecraft.class_4667;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_443.class)
abstract class SoundOptionsScreenMixin extends class_4667 {
    protected SoundOptionsScreenMixin(class_437 parent, class_315 options, class_2561 title) {
        super(parent, options, title);
    }

    /**
     * Injecting at TAIL places the slider after all of the screen's own options.
     */
    @Inject(method = "addOptions", at = @At("TAIL"))
    private void apexSoundEffects$addVolumeControl(CallbackInfo callback) {
        // For example, a stored volume of 0.375 gives 37.5, which rounds to 38.
        int initial = (int) Math.round(FabricHitFeedbackConfig.settings().volume() * 100.0);
        // A slider value of 38 is saved as 0.38, so a round trip can drop precision below one
        // percent. The label uses the "audio.apex_sound_effects.percent" key with the caption and
        // the value.
        class_7172<Integer> volume = new class_7172<>("audio.apex_sound_effects.channel", class_7172.method_42399(),
                (caption, value) -> class_2561.method_43469("audio.apex_sound_effects.percent", caption, value),
                new class_7172.class_7174(0, 100), initial, value -> FabricHitFeedbackConfig.setVolume(value / 100.0));
        field_51824.method_20406(volume);
    }
}
