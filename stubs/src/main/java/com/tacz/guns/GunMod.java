// Stand-in for the TaCZ mod itself (stubs/, not TaCZ's code): installing it adds the mod "tacz"
// with the given version, its gun item, and its client listeners that play a gun's flesh or
// headshot sound on a hit and its kill sound on a kill.
package com.tacz.guns;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.event.common.EntityHurtByGunEvent;
import com.tacz.guns.api.event.common.EntityKillByGunEvent;
import com.tacz.guns.client.sound.GunSoundInstance;
import com.tacz.guns.sound.SoundManager;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;

public final class GunMod {
    private GunMod() {}

    public static void install(String version) {
        ModList.get().add(new ModContainer("tacz", version));
        Items.register("tacz:modern_kinetic_gun", new Item());
        NeoForge.EVENT_BUS.addListener(EntityHurtByGunEvent.Post.class, e -> {
            if (e.getLogicalSide() == LogicalSide.CLIENT)
                play(e.getGunDisplayId(), e.getGunId(), e.isHeadShot() ? SoundManager.HEAD_HIT_SOUND : SoundManager.FLESH_HIT_SOUND);
        });
        NeoForge.EVENT_BUS.addListener(EntityKillByGunEvent.class, e -> {
            if (e.getLogicalSide() == LogicalSide.CLIENT) play(e.getGunDisplayId(), e.getGunId(), SoundManager.KILL_SOUND);
        });
        System.out.printf("[fml] TaCZ %s installed%n", version);
    }

    private static void play(ResourceLocation displayId, ResourceLocation gunId, String key) {
        TimelessAPI.getGunDisplay(displayId, gunId)
                .ifPresent(display -> Minecraft.getInstance().getSoundManager().play(new GunSoundInstance(display.getSounds(key), 1F)));
    }
}
