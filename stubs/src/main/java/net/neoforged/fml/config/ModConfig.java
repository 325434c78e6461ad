// Stand-in for FML's ModConfig (stubs/, not NeoForge's code): a spec bound to its file; loading
// and reloading read the file and post ModConfigEvent on the owning mod's bus.
package net.neoforged.fml.config;

import java.nio.file.Path;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private Path file;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() { return type; }
    public ModConfigSpec getSpec() { return spec; }
    public String getModId() { return container.getModId(); }
    public String getFileName() { return fileName; }

    public void load(Path directory) {
        file = directory.resolve(fileName);
        spec.load(file);
        container.getEventBus().post(new ModConfigEvent.Loading(this));
    }

    public void reload() {
        spec.load(file);
        container.getEventBus().post(new ModConfigEvent.Reloading(this));
    }
}
