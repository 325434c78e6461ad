/*
 * Registers ten sound events under this mod's namespace through a DeferredRegister, which creates
 * them when REGISTRY is attached to the mod event bus. Each holder's ID is the path passed to add,
 * so the sound definitions must use the same names.
 */
package dev.Evvavel.apex_sound_effects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class HitFeedbackSounds {
    /**
     * Must stay above the holder fields, because static fields initialize in text order and add
     * calls REGISTRY.register; if it came later, add would find it null.
     */
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "apex_sound_effects");
    public static final DeferredHolder<SoundEvent, SoundEvent> ARMOR = add("armor_hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> BREAK = add("shield_break");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLESH = add("flesh_hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> CRACK = add("shield_crack_hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> ARROW_ARMOR = add("arrow_armor_hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> ARROW_FLESH = add("arrow_flesh_hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> FINISH_LIGHT = add("finish_light");
    public static final DeferredHolder<SoundEvent, SoundEvent> FINISH_HEAVY = add("finish_heavy");
    public static final DeferredHolder<SoundEvent, SoundEvent> FINISH_SHOTGUN = add("finish_shotgun");
    public static final DeferredHolder<SoundEvent, SoundEvent> FINISH_ARROW = add("finish_arrow");

    /**
     * The registry name and the sound event ID share the same path, and createVariableRangeEvent
     * makes the hearing distance follow the volume the sound is played at.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> add(String id) {
        return REGISTRY.register(id, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("apex_sound_effects", id)));
    }
}
