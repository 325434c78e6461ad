// Stand-in for Minecraft's Item (stubs/, not the game's code); it keeps the item tags it is in.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Item {
    final Set<ResourceLocation> tags = new HashSet<>();
}
