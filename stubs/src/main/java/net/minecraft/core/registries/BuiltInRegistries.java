// Stand-in for Minecraft's BuiltInRegistries (stubs/, not the game's code). Items fill ITEM when
// the Items class loads (the launcher does that first).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>("item", "air");
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>("sound_event", null);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>("particle_type", null);

    private BuiltInRegistries() {}
}
