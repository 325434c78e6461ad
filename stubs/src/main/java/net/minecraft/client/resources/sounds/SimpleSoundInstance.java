// Stand-in for Minecraft's SimpleSoundInstance (stubs/, not the game's code).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final float volume;

    private SimpleSoundInstance(ResourceLocation location, float volume) {
        this.location = location;
        this.volume = volume;
    }

    /**
     * The pitch argument is dropped here, while the game keeps it.
     */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), volume);
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public float getVolume() { return volume; }
    @Override public String toString() { return location.toString(); }
}
