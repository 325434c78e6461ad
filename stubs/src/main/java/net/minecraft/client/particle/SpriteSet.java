// Stand-in for Minecraft's SpriteSet (stubs/, not the game's code): the textures of a particle
// definition.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    ResourceLocation get(RandomSource random);
}
