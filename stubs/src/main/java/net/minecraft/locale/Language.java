// Stand-in for Minecraft's Language (stubs/, not the game's code): en_us of every loaded mod.
package net.minecraft.locale;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    /** Reads assets/NAMESPACE/lang/en_us.json when the namespace has one. */
    public void load(String namespace) {
        JsonElement lang = Minecraft.readJsonAsset(ResourceLocation.fromNamespaceAndPath(namespace, "lang/en_us.json"));
        if (lang != null) lang.getAsJsonObject().entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
    }
}
