// Stand-in for Minecraft's ItemStack (stubs/, not the game's code): one item, no count.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    /**
     * There is no count here; the game's stack is also empty at count zero.
     */
    public boolean isEmpty() { return item == null || item == Items.AIR; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(TagKey<Item> tag) { return getItem().tags.contains(tag.location()); }
    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(getItem()).toString(); }
}
