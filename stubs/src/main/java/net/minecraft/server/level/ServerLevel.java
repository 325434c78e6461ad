// Stand-in for Minecraft's ServerLevel (stubs/, not the game's code): the entities of the world;
// adding one posts EntityJoinLevelEvent.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final Map<Integer, Entity> entities = new HashMap<>();

    public ServerLevel() { super(false); }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public Entity getEntity(int id) { return entities.get(id); }
}
