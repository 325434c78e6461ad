// The stand-in launcher (stubs/, not the game's code): plays FML and the game for the mods on the
// classpath, and no more. It loads the mods, their client config and, when the integrated server
// starts, their server config, fires the registration and setup events, puts the local player
// Steve into a world (eyes at y 65.62, looking down -Z, a 1708x960 window at GUI scale 2), then
// reads one game command a line from standard input ('#' starts a comment) and prints what follows.
// Options: --gameDir DIR (default run), --tacz VERSION (TaCZ installed with that version).
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;
import com.tacz.guns.GunMod;
import com.tacz.guns.entity.EntityKineticBullet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.joml.Matrix4f;

public final class Main {
    private static final Map<String, EntityType> TYPES = Map.of("zombie", EntityType.ZOMBIE, "skeleton", EntityType.SKELETON,
            "cow", EntityType.COW, "villager", EntityType.VILLAGER, "player", EntityType.PLAYER);
    private static final DeltaTracker DELTA = runsNormally -> 1F;
    /**
     * The window is fixed at 1708x960 with GUI scale 2, a scaled GUI of 854x480, whereas Minecraft
     * takes its size from launch options and its scale from settings.
     */
    private final Minecraft mc = new Minecraft(new Window(1708, 960, 2));
    private final ServerLevel server = new ServerLevel();
    private final Map<String, LivingEntity> named = new HashMap<>();
    private final ServerPlayer steve;

    private Main(Path gameDir, String taczVersion) throws Exception {
        Objects.requireNonNull(Items.AIR);
        if (taczVersion != null) GunMod.install(taczVersion);
        ModLoader.gatherAndInitializeMods(Main.class.getClassLoader());
        loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
        ModLoader.postEvent(new RegisterPayloadHandlersEvent());
        ModLoader.postEvent(new FMLClientSetupEvent());
        ModLoader.postEvent(new RegisterParticleProvidersEvent(mc.particleEngine));
        ModLoader.postEvent(new RegisterGuiLayersEvent(mc.guiLayers));
        loadConfigs(ModConfig.Type.SERVER, gameDir.resolve("saves/world/serverconfig"));
        steve = new ServerPlayer(server, "Steve");
        server.addFreshEntity(steve);
        mc.level = new ClientLevel(server);
        mc.player = new LocalPlayer(mc.level, "Steve");
        System.out.println("[world] Steve joined the world at (0.0, 64.0, 0.0), looking down -Z");
    }

    public static void main(String[] args) throws Exception {
        // The game logs warnings whatever log level the process that hosts it has set.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        // Defaults to run here, whereas Minecraft's launcher defaults the game directory to the
        // working directory.
        Path gameDir = Path.of("run");
        String tacz = null;
        // Any unknown option throws here, and an option given last without a value throws an index
        // error; Minecraft's launcher accepts unrecognised options.
        for (int i = 0; i < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
            else if (args[i].equals("--tacz")) tacz = args[i + 1];
            else throw new IllegalArgumentException("Unknown option " + args[i]);
        }
        Main game = new Main(gameDir, tacz);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) game.command(line);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        System.out.println("[world] server stopped");
    }

    private static Stream<ModConfig> configs(ModConfig.Type type) {
        return ModList.get().containers().stream().flatMap(mod -> mod.getConfigs().stream()).filter(c -> c.getType() == type);
    }

    private void loadConfigs(ModConfig.Type type, Path directory) {
        configs(type).forEach(config -> {
            config.load(directory);
            System.out.printf("[fml] config %s%n", directory.resolve(config.getFileName()));
        });
    }

    private void command(String line) {
        String[] w = line.replaceFirst("#.*", "").trim().split("\\s+");
        if (w[0].isEmpty()) return;
        System.out.println("> " + String.join(" ", w));
        try {
            switch (w[0]) {
                case "spawn" -> spawn(w[1], w[2], w.length > 3 ? Float.parseFloat(w[3]) : Float.NaN, w.length > 4 ? Float.parseFloat(w[4]) : Float.NaN);
                case "hold" -> {
                    steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(w[1]))));
                    System.out.printf("[world] Steve holds %s%n", steve.getMainHandItem());
                }
                case "attack" -> target(w[1]).hurt(new DamageSource(steve, steve), Float.parseFloat(w[2]));
                case "shoot" -> shoot(target(w[1]), Float.parseFloat(w[2]));
                case "gun" -> gun(target(w[1]), Float.parseFloat(w[2]), w[3], w[4], w.length > 5 && w[5].equals("head"));
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
                        mc.tick();
                    }
                }
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "frame" -> frame();
                case "options" -> {
                    if (!w[1].equals("sound")) throw new IllegalArgumentException("no options screen " + w[1]);
                    mc.setScreen(new SoundOptionsScreen());
                    showOptions();
                }
                case "slider" -> {
                    slider(w[1]).set(Integer.parseInt(w[2]));
                    showOptions();
                }
                case "close" -> mc.setScreen(null);
                case "reload" -> configs(ModConfig.Type.SERVER).forEach(ModConfig::reload);
                case "level" -> {
                    mc.level = new ClientLevel(server);
                    System.out.println("[client] the client changed level");
                }
                default -> System.out.println("unknown command " + w[0]);
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    private LivingEntity target(String name) {
        LivingEntity target = named.get(name);
        if (target == null) throw new IllegalArgumentException("no entity named " + name);
        return target;
    }

    private void spawn(String name, String typeName, float health, float max) {
        EntityType type = Objects.requireNonNull(TYPES.get(typeName), "unknown entity type");
        float fallback = type == EntityType.COW ? 10F : 20F;
        LivingEntity entity = type == EntityType.PLAYER ? new ServerPlayer(server, name)
                : new LivingEntity(type, server, Float.isNaN(health) ? fallback : health, Float.isNaN(max) ? Float.isNaN(health) ? fallback : health : max);
        entity.setCustomName(name);
        entity.setPos(named.size() * 1.5, 64, -4);
        named.put(name, entity);
        server.addFreshEntity(entity);
        System.out.printf("[world] spawned %s %s at (%.1f, 64.0, -4.0), health %.1f of %.1f%n", type, name, entity.getX(),
                entity.getHealth(), entity.getMaxHealth());
    }

    private void shoot(LivingEntity target, float damage) {
        ItemStack held = steve.getMainHandItem();
        Item item = held.getItem();
        Projectile projectile;
        if (item instanceof BowItem || item instanceof CrossbowItem) projectile = new AbstractArrow(EntityType.ARROW, server, steve, held);
        else if (item == Items.TRIDENT) projectile = new ThrownTrident(server, steve, held);
        else if (item == Items.SNOWBALL) projectile = new ThrowableItemProjectile(EntityType.SNOWBALL, server, steve, held);
        else throw new IllegalArgumentException("Steve cannot shoot with " + held);
        // A drawn bow or trident is still in use when its projectile leaves it.
        if (item instanceof BowItem || item == Items.TRIDENT) steve.startUsingItem(InteractionHand.MAIN_HAND);
        server.addFreshEntity(projectile);
        steve.stopUsingItem();
        target.hurt(new DamageSource(projectile, steve), damage);
    }

    private void gun(LivingEntity target, float damage, String gunId, String ammoId, boolean headshot) {
        if (ModList.get().getModContainerById("tacz").isEmpty()) throw new IllegalStateException("TaCZ is not installed");
        EntityKineticBullet bullet = new EntityKineticBullet(server, steve, ResourceLocation.parse(ammoId), ResourceLocation.parse(gunId));
        server.addFreshEntity(bullet);
        bullet.onHitEntity(target, damage, headshot);
    }

    private void frame() {
        Window window = mc.getWindow();
        // The field of view is a fixed 70 degrees, Minecraft's default, rather than read from the
        // player's options.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), (float) window.getWidth() / window.getHeight(), 0.05F, 1024F);
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new Matrix4f(), projection, DELTA,
                new Camera(new Vec3(0, 65.62, 0))));
        GuiGraphics graphics = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        mc.guiLayers.values().forEach(layer -> layer.render(graphics, DELTA));
    }

    @SuppressWarnings("unchecked")
    private OptionInstance<Integer> slider(String key) {
        if (mc.screen == null) throw new IllegalStateException("no screen is open");
        return (OptionInstance<Integer>) mc.screen.children().stream().filter(OptionsList.class::isInstance)
                .flatMap(list -> ((OptionsList) list).options().stream()).filter(o -> o.captionKey().equals(key)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no slider " + key));
    }

    private void showOptions() {
        mc.screen.children().stream().filter(OptionsList.class::isInstance).flatMap(list -> ((OptionsList) list).options().stream())
                .forEach(option -> System.out.printf("[screen] %s%n", option.getMessage().getString()));
    }
}
