// Stand-in for NeoForge's DeferredRegister (stubs/, not NeoForge's code): attaching it to a bus
// puts its entries into the registry and binds their holders.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    /**
     * Ignores the bus and registers every entry at once, in insertion order; NeoForge's instead
     * listens on the bus and registers during RegisterEvent.
     */
    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        entries.forEach((holder, supplier) -> ((DeferredHolder<T, T>) holder).value = registry.register(holder.id, supplier.get()));
        System.out.printf("[fml] %s: %d entries of %s%n", registry.name(), entries.size(), namespace);
    }
}
