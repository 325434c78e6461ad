// Stand-in for Minecraft's SoundManager (stubs/, not the game's code): posts PlaySoundEvent and
// prints what is played or cancelled; a SimpleSoundInstance whose namespace's sounds.json has no
// entry is refused with the game's warning. Every sound counts as playing for one second.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.LoggerFactory;

public class SoundManager {
    private static final long LENGTH = 1_000_000_000L;
    private final Map<SoundInstance, Long> playing = new IdentityHashMap<>();
    private final Map<String, Set<String>> events = new HashMap<>();

    public void play(SoundInstance sound) {
        SoundInstance played = NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound)).getSound();
        if (played == null) {
            System.out.printf("[sound] cancelled %s%n", sound);
            return;
        }
        ResourceLocation id = played.getLocation();
        // Only a SimpleSoundInstance is checked against sounds.json here, and the warning repeats
        // on every call. The game checks every sound and warns once per id.
        if (played instanceof SimpleSoundInstance && !events.computeIfAbsent(id.getNamespace(), this::read).contains(id.getPath())) {
            LoggerFactory.getLogger("SoundEngine").warn("Unable to play unknown soundEvent: {}", id);
            return;
        }
        playing.put(played, System.nanoTime());
        System.out.printf("[sound] play %s volume %.2f%n", played, played.getVolume());
    }

    public void stop(SoundInstance sound) {
        if (isActive(sound)) System.out.printf("[sound] stop %s%n", sound);
        playing.remove(sound);
    }

    public boolean isActive(SoundInstance sound) {
        Long start = playing.get(sound);
        return start != null && System.nanoTime() - start < LENGTH;
    }

    private Set<String> read(String namespace) {
        JsonElement sounds = Minecraft.readJsonAsset(ResourceLocation.fromNamespaceAndPath(namespace, "sounds.json"));
        return sounds == null ? Set.of() : sounds.getAsJsonObject().keySet();
    }
}
