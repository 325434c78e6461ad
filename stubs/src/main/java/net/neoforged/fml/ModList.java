// Stand-in for FML's ModList (stubs/, not NeoForge's code): the installed mods.
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public Optional<ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
    public Collection<ModContainer> containers() { return mods.values(); }
    /**
     * A duplicate mod id silently replaces the earlier container; FML rejects duplicates.
     */
    public void add(ModContainer container) { mods.put(container.getModId(), container); }
}
