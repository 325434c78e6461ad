// Stand-in for Minecraft's Entity (stubs/, not the game's code): id, uuid, position (standing
// still, so the previous position xo/yo/zo equals the current one), box and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private String customName;
    public double xo, yo, zo;

    protected Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        xo = x;
        yo = y;
        zo = z;
    }

    public double getX() { return xo; }
    public double getY() { return yo; }
    public double getZ() { return zo; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType getType() { return type; }
    public Level level() { return level; }
    public float getBbWidth() { return type.width; }
    public float getBbHeight() { return type.height; }
    public CompoundTag getPersistentData() { return persistentData; }
    /** The stand-in world keeps every entity, the dead ones too. */
    public boolean isRemoved() { return false; }
    public void setCustomName(String name) { customName = name; }
    @Override public String toString() { return customName != null ? customName : type + "#" + id; }
}
