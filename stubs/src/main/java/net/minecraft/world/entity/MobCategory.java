// Stand-in for Minecraft's MobCategory (stubs/, not the game's code).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
