// Stand-in for TaCZ's gun display (stubs/, not TaCZ's code): a gun's sound for a key is
// NAMESPACE:GUN/KEY.
package com.tacz.guns.client.resource;

import net.minecraft.resources.ResourceLocation;

public class GunDisplayInstance {
    private final ResourceLocation gunId;

    public GunDisplayInstance(ResourceLocation gunId) { this.gunId = gunId; }

    public ResourceLocation getSounds(String key) {
        return ResourceLocation.fromNamespaceAndPath(gunId.getNamespace(), gunId.getPath() + "/" + key);
    }
}
