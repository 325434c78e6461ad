// Stand-in for Minecraft's ClientLevel (stubs/, not the game's code). The stand-in client sees the
// integrated server's entities themselves rather than copies of them.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final RandomSource random = RandomSource.create();
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    public Entity getEntity(int id) { return server.getEntity(id); }
}
