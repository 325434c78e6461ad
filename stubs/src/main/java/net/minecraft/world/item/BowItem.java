// Stand-in for Minecraft's BowItem (stubs/, not the game's code).
package net.minecraft.world.item;

public class BowItem extends Item {}
