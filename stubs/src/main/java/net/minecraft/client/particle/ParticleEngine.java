// Stand-in for Minecraft's ParticleEngine (stubs/, not the game's code): builds particles through
// the registered providers, whose sprites come from the particle definition
// (assets/NS/particles/NAME.json and its textures), prints on the next tick what appeared, grouped
// by type, sprite, colour and lifetime, and ages them.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.LoggerFactory;

public class ParticleEngine {
    private static final ResourceLocation MISSING = ResourceLocation.parse("missingno");
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Map<Particle, ResourceLocation> fresh = new LinkedHashMap<>();

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        List<ResourceLocation> textures = new ArrayList<>();
        JsonElement definition = Minecraft.readJsonAsset(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "particles/" + id.getPath() + ".json"));
        if (definition == null) LoggerFactory.getLogger("ParticleEngine").warn("Missing particle definition for {}", id);
        else for (JsonElement texture : definition.getAsJsonObject().getAsJsonArray("textures")) {
            ResourceLocation sprite = ResourceLocation.parse(texture.getAsString());
            if (Minecraft.findAsset(ResourceLocation.fromNamespaceAndPath(sprite.getNamespace(), "textures/particle/" + sprite.getPath() + ".png")) == null)
                LoggerFactory.getLogger("ParticleEngine").warn("Missing texture {} of particle {}", sprite, id);
            else textures.add(sprite);
        }
        providers.put(type, registration.create(random -> textures.isEmpty() ? MISSING : textures.get((int) (random.nextFloat() * textures.size()))));
    }

    @SuppressWarnings("unchecked")
    private <T extends ParticleOptions> Particle make(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        return provider == null ? null : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = make(options, x, y, z, xd, yd, zd);
        if (particle != null) fresh.put(particle, BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()));
        return particle;
    }

    /**
     * The game's engine prints nothing. This one prints a line for each group of particles made
     * since the last tick and then ages them. For example, colour 1, 0.5, 0 rounds to #FF8000,
     * because 0.5 × 255 = 127.5 rounds to 128.
     */
    public void tick() {
        Map<String, List<Particle>> groups = new LinkedHashMap<>();
        fresh.forEach((p, type) -> groups.computeIfAbsent(String.format("%s sprite %s colour #%02X%02X%02X lifetime %d", type,
                p instanceof TextureSheetParticle t ? t.sprite : null, Math.round(p.rCol * 255), Math.round(p.gCol * 255),
                Math.round(p.bCol * 255), p.lifetime), k -> new ArrayList<>()).add(p));
        groups.forEach((key, list) -> System.out.printf("[particles] %d x %s around (%.1f, %.1f, %.1f)%n", list.size(), key,
                list.stream().mapToDouble(p -> p.x).average().orElse(0), list.stream().mapToDouble(p -> p.y).average().orElse(0),
                list.stream().mapToDouble(p -> p.z).average().orElse(0)));
        particles.addAll(fresh.keySet());
        fresh.clear();
        particles.removeIf(p -> {
            p.tick();
            return !p.isAlive();
        });
    }
}
