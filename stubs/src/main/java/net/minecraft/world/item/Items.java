// Stand-in for Minecraft's Items (stubs/, not the game's code): a few vanilla items and their tags.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item IRON_SWORD = register("iron_sword", new Item(), "minecraft:swords");
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(), "minecraft:swords");
    public static final Item STICK = register("stick", new Item());
    public static final Item BOW = register("bow", new BowItem(), "c:tools/bow");
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(), "c:tools/crossbow");
    public static final Item TRIDENT = register("trident", new Item(), "c:tools/spear");
    public static final Item SNOWBALL = register("snowball", new Item());

    private Items() {}

    /**
     * Tags are fixed here in code; the game loads item tags from data packs.
     */
    public static Item register(String id, Item item, String... tags) {
        for (String tag : tags) item.tags.add(ResourceLocation.parse(tag));
        return BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), item);
    }
}
