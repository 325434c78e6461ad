// Stand-in for Minecraft's ResourceLocation (stubs/, not the game's code): a "namespace:path" id.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation id = tryParse(namespace + ":" + path);
        // Bad ids throw IllegalArgumentException here and in parse, not the game's
        // ResourceLocationException, which does not extend it.
        if (id == null || namespace.isEmpty()) throw new IllegalArgumentException("Invalid resource location " + namespace + ":" + path);
        return id;
    }

    /** Namespace of [a-z0-9_.-], path of [a-z0-9_.-/]; no namespace means minecraft; null when invalid. */
    public static ResourceLocation tryParse(String id) {
        if (id == null || !id.matches("([a-z0-9_.-]*:)?[a-z0-9_./-]*")) return null;
        int colon = id.indexOf(':');
        return new ResourceLocation(colon < 1 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    public static ResourceLocation parse(String id) {
        ResourceLocation parsed = tryParse(id);
        if (parsed == null) throw new IllegalArgumentException("Invalid resource location " + id);
        return parsed;
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
