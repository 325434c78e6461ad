// Stand-in for Minecraft's ServerPlayer (stubs/, not the game's code).
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike the game's ServerPlayer, hasDisconnected always returns false here.
 */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        connection = new ServerGamePacketListenerImpl();
    }

    public boolean hasDisconnected() { return false; }
}
