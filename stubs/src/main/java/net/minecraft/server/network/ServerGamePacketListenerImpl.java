// Stand-in for Minecraft's server-side connection of a player (stubs/, not the game's code); the
// stand-in PacketDistributor carries the packets itself.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {}
