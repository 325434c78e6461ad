// Stand-in for TaCZ's TimelessAPI (stubs/, not TaCZ's code): every gun has a display.
package com.tacz.guns.api;

import com.tacz.guns.client.resource.GunDisplayInstance;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    private TimelessAPI() {}

    public static Optional<GunDisplayInstance> getGunDisplay(ResourceLocation displayId, ResourceLocation gunId) {
        return Optional.of(new GunDisplayInstance(gunId));
    }
}
