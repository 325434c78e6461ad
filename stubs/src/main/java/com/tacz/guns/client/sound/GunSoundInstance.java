// Stand-in for TaCZ's GunSoundInstance (stubs/, not TaCZ's code): a gun-pack sound, played under
// TaCZ's generic location; getRegistryName says which sound it is.
package com.tacz.guns.client.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

public class GunSoundInstance implements SoundInstance {
    private static final ResourceLocation LOCATION = ResourceLocation.fromNamespaceAndPath("tacz", "gun");
    private final ResourceLocation registryName;
    private final float volume;

    public GunSoundInstance(ResourceLocation registryName, float volume) {
        this.registryName = registryName;
        this.volume = volume;
    }

    public ResourceLocation getRegistryName() { return registryName; }
    @Override public ResourceLocation getLocation() { return LOCATION; }
    @Override public float getVolume() { return volume; }
    @Override public String toString() { return registryName.toString(); }
}
