// Stand-in for Minecraft's CrossbowItem (stubs/, not the game's code).
package net.minecraft.world.item;

public class CrossbowItem extends Item {}
