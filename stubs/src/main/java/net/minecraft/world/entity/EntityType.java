// Stand-in for Minecraft's EntityType (stubs/, not the game's code): id, category and box size.
package net.minecraft.world.entity;

/**
 * Unlike the game's generic EntityType, this one spawns nothing and holds only an id, a category
 * and a fixed box size.
 */
public final class EntityType {
    public static final EntityType PLAYER = new EntityType("player", MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType ZOMBIE = new EntityType("zombie", MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType SKELETON = new EntityType("skeleton", MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType COW = new EntityType("cow", MobCategory.CREATURE, 0.9F, 1.4F);
    public static final EntityType VILLAGER = new EntityType("villager", MobCategory.MISC, 0.6F, 1.95F);
    public static final EntityType ARROW = new EntityType("arrow", MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType TRIDENT = new EntityType("trident", MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType SNOWBALL = new EntityType("snowball", MobCategory.MISC, 0.25F, 0.25F);
    private final String id;
    private final MobCategory category;
    final float width;
    final float height;

    public EntityType(String id, MobCategory category, float width, float height) {
        this.id = id;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public MobCategory getCategory() { return category; }
    @Override public String toString() { return id; }
}
