// Stand-in for Minecraft's client (stubs/, not the game's code): the local player and level, the
// open screen, sound and particle engines, HUD layers and the window. Assets are read from the
// classpath as the game reads them from resource packs.
package net.minecraft.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    /** HUD layers, bottom to top. */
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    private final SoundManager soundManager = new SoundManager();
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public SoundManager getSoundManager() { return soundManager; }
    public Window getWindow() { return window; }

    public void setScreen(Screen next) {
        if (screen != null) NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen));
        screen = next;
        if (next == null) return;
        next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(next, next.children()));
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        particleEngine.tick();
    }

    /** assets/NAMESPACE/PATH on the classpath, or null. */
    public static URL findAsset(ResourceLocation id) {
        return Minecraft.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
    }

    /** assets/NAMESPACE/PATH read as JSON, or null when there is none. */
    public static JsonElement readJsonAsset(ResourceLocation id) {
        URL file = findAsset(id);
        if (file == null) return null;
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
