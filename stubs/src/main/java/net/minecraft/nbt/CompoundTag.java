// Stand-in for Minecraft's CompoundTag (stubs/, not the game's code): string entries only.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, String> strings = new HashMap<>();

    public boolean contains(String key) { return strings.containsKey(key); }
    public String getString(String key) { return strings.getOrDefault(key, ""); }
    public void putString(String key, String value) { strings.put(key, value); }
}
