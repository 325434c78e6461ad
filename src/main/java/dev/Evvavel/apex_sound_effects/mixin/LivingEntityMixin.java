/*
 * Records an entity's health when a hurt call starts and, when that call returns, hands the
 * health, the damage source and the call's result to FabricHitFeedback.captureAfter. Each entity
 * keeps its own stack, so nested hurt calls are paired last in, first out.
 */
package dev.Evvavel.apex_sound_effects.mixin;

import dev.Evvavel.apex_sound_effects.FabricHitFeedback;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Unique private final Deque<Float> apexSoundEffects$healthBeforeDamage = new ArrayDeque<>();
    @Inject(method = "hurt", at = @At("HEAD")) private void apexSoundEffects$before(class_1282 source, float amount, CallbackInfoReturnable<Boolean> callback) {
        class_1309 target = (class_1309) (Object) this;
        // Health is pushed only when the level's field_9236 is false. Any other call leaves the
        // stack empty, so the return handler skips it.
        if (!target.method_37908().field_9236) apexSoundEffects$healthBeforeDamage.push(target.method_6032());
    }
    @Inject(method = "hurt", at = @At("RETURN")) private void apexSoundEffects$after(class_1282 source, float amount, CallbackInfoReturnable<Boolean> callback) {
        if (apexSoundEffects$healthBeforeDamage.isEmpty()) return;
        // Pop takes the most recent push, so when hurt runs again inside itself, the inner return
        // gets the inner health and the outer return gets the first value.
        FabricHitFeedback.captureAfter((class_1309) (Object) this, source, callback.getReturnValue(), apexSoundEffects$healthBeforeDamage.pop());
    }
}
