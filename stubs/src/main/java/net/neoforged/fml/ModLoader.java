// Stand-in for FML's mod loading (stubs/, not NeoForge's code): reads each
// META-INF/neoforge.mods.toml on the classpath for its mods, and for each mod constructs its @Mod
// class with its container active, then registers the @EventBusSubscriber classes of that mod
// (found beside the toml) on the mod bus or the game bus as their annotation says; this is a
// client, so Dist.CLIENT ones too.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private ModLoader() {}

    public static void gatherAndInitializeMods(ClassLoader loader) throws Exception {
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            URI uri = url.toURI();
            Path toml = "jar".equals(uri.getScheme())
                    ? FileSystems.newFileSystem(uri, Map.of()).getPath("/META-INF/neoforge.mods.toml") : Path.of(uri);
            Path root = toml.getParent().getParent();
            List<Class<?>> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
                        .map(f -> f.substring(0, f.length() - 6).replace(root.getFileSystem().getSeparator(), ".")).sorted()
                        .<Class<?>>map(name -> load(name, loader)).toList();
            }
            // Each mods entry becomes a container at once; FML also checks dependencies and load
            // order.
            for (Config mod : TomlFormat.instance().createParser().parse(toml, FileNotFoundAction.THROW_ERROR).<List<Config>>get("mods")) {
                String id = mod.get("modId");
                ModContainer container = new ModContainer(id, mod.get("version"));
                ModList.get().add(container);
                Language.getInstance().load(id);
                System.out.printf("[fml] loading %s %s%n", id, mod.<String>get("version"));
                ModLoadingContext.get().setActiveContainer(container);
                for (Class<?> type : classes)
                    if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(id))
                        type.getDeclaredConstructor().newInstance();
                ModLoadingContext.get().setActiveContainer(null);
                for (Class<?> type : classes) {
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    // The side is fixed to Dist.CLIENT here, while FML checks the side it actually
                    // runs on.
                    if (subscriber == null || !subscriber.modid().equals(id) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
                    System.out.printf("[fml] %s listens on the %s bus%n", type.getName(), subscriber.bus());
                }
            }
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a lifecycle event on every mod's bus. */
    public static <T extends Event> T postEvent(T event) {
        ModList.get().containers().forEach(container -> container.getEventBus().post(event));
        return event;
    }
}
