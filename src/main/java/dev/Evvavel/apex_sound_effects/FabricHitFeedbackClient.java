/*
 * Turns hit packets sent from the server into client-side feedback: throttled hit sounds, shard
 * particles, and fading cumulative-damage labels drawn beside each target. Each packet reaches
 * accept on the client thread. accept adds to the damage total, replaces the target's label, plays
 * sounds, queues a delayed finisher sound for terminal hits and spawns particles. After entities
 * render, worldFrame projects every label to screen space, and the HUD callback draws only if that
 * projection ran within the last 250 ms. Every tick, tick drops finished sounds, expires labels
 * and fires finishers that are due. Both accept and tick wipe all shared static state when the
 * loaded world object changes.
 */
package dev.Evvavel.apex_sound_effects;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.Evvavel.apex_sound_effects.client.ArmorShardParticle;
import dev.Evvavel.apex_sound_effects.client.TaczSoundFilter;
import dev.Evvavel.apex_sound_effects.client.TargetLabelProjection;
import dev.Evvavel.apex_sound_effects.compat.OptionalTaczIntegration;
import dev.Evvavel.apex_sound_effects.core.AmmoKind;
import dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules;
import dev.Evvavel.apex_sound_effects.core.CumulativeDamage;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_443;
import net.minecraft.class_638;
import net.minecraft.class_703;

import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class FabricHitFeedbackClient implements ClientModInitializer {
    private static final class_2960 SHIELD = class_2960.method_60655("apex_sound_effects", "textures/gui/shield.png");
    private static final class_2960 BROKEN = class_2960.method_60655("apex_sound_effects", "textures/gui/shield_broken.png");
    /**
     * The label text is both drawn and measured with this style, so its width always matches what
     * is drawn.
     */
    private static final class_2583 DAMAGE_STYLE = class_2583.field_24360.method_27704(class_2960.method_60655("apex_sound_effects", "damage"));
    /**
     * Label lifetime in nanoseconds, one second, compared against System.nanoTime differences.
     */
    private static final long HUD_LIFETIME = 1_000_000_000L;
    private static final int MAX_LABELS = 32;
    /**
     * Keyed by target entity id. A re-hit target is removed and re-inserted, so insertion order
     * keeps the first key as the oldest label.
     */
    private static final Map<Integer, Label> LABELS = new LinkedHashMap<>();
    private static final CumulativeDamage DAMAGE_STACK = new CumulativeDamage();
    /**
     * Scratch objects reused on every frame, so no matrix or vector is allocated per label.
     */
    private static final Matrix4f WORLD_TO_CLIP = new Matrix4f();
    private static final Vector4f CLIP = new Vector4f();
    /**
     * World that all feedback state belongs to, compared by reference to detect a world change.
     */
    private static class_638 feedbackLevel;
    /**
     * Time of the last world-frame projection; render refuses to draw when this is stale.
     */
    private static long projectionTime;
    /**
     * Last start time of each sound kind, used to throttle repeats; zero means none yet.
     */
    private static long lastArmorSound;
    private static long lastFleshSound;
    private static long lastBreakSound;
    /**
     * Oldest sound first. SOUND_KINDS is keyed by instance identity and must hold exactly the
     * instances in SOUNDS, so every removal touches both.
     */
    private static final Deque<class_1109> SOUNDS = new ArrayDeque<>();
    private static final Map<class_1109, ArmorFeedbackRules.Kind> SOUND_KINDS = new IdentityHashMap<>();
    /**
     * Pending finisher sounds in order of arrival, at most 8.
     */
    private static final Deque<Finish> FINISHES = new ArrayDeque<>();

    @Override
    public void onInitializeClient() {
        // Forget the server's filter policy on disconnect so it does not carry over to the next
        // server.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> TaczSoundFilter.setServerPolicy(null));
        // Receivers run off the client thread, so execute moves the policy change onto it.
        ClientPlayNetworking.registerGlobalReceiver(FabricGunPolicyNetwork.PolicyPacket.TYPE, (packet, context) ->
                context.client().execute(() -> TaczSoundFilter.setServerPolicy(packet.policy())));
        OptionalTaczIntegration.registerClient();
        FabricHitFeedbackConfig.initialize();
        ParticleFactoryRegistry.getInstance().register(ApexSoundEffectsMod.SHARD, ArmorShardParticle.Provider::new);
        // All static state here is only touched on the client thread, which is why each hit is
        // handed over through execute.
        ClientPlayNetworking.registerGlobalReceiver(FabricHitFeedback.Hit.TYPE, (packet, context) -> context.client().execute(() -> accept(packet)));
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> render(graphics));
        WorldRenderEvents.AFTER_ENTITIES.register(FabricHitFeedbackClient::worldFrame);
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick());
        // Save the settings when this screen is closed.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // A removal listener is attached to each new instance of class_443 on every init.
            if (screen instanceof class_443) {
                ScreenEvents.remove(screen).register(removed -> FabricHitFeedbackConfig.save());
            }
        });
    }

    /**
     * Ignores hits that carry no feedback kind, damage that is non-finite or not positive, and
     * hits that arrive without a player or world.
     */
    private static void accept(FabricHitFeedback.Hit hit) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || hit.kind() == ArmorFeedbackRules.Kind.NONE
                || !Float.isFinite(hit.damage()) || hit.damage() <= 0F) {
            return;
        }
        // A hit can arrive before the next tick notices a world change, so old sounds are stopped
        // and every piece of state is reset here too, before anything is recorded.
        if (feedbackLevel != mc.field_1687) {
            for (class_1109 sound : SOUNDS) {
                mc.method_1483().method_4870(sound);
            }
            SOUNDS.clear();
            SOUND_KINDS.clear();
            FINISHES.clear();
            lastBreakSound = 0L;
            lastFleshSound = 0L;
            lastArmorSound = 0L;
            DAMAGE_STACK.clear();
            LABELS.clear();
            projectionTime = 0L;
            feedbackLevel = mc.field_1687;
        }
        long now = System.nanoTime();
        // The running total for this target is formatted as the label text.
        var total = DAMAGE_STACK.add(hit.target(), hit.damage(), now, hit.terminal());
        String text = CumulativeDamage.format(total);
        // Expired labels are removed first so the cap below only counts live ones.
        LABELS.values().removeIf(label -> now - label.time >= HUD_LIFETIME);
        // Removing the target's old label moves its replacement to the end of the order; the old
        // one is kept so its position can be inherited.
        Label previous = LABELS.remove(hit.target());
        // At the cap the oldest label is evicted. For example, 32 live labels for other targets
        // drop to 31, and the new one brings the count back to 32.
        if (LABELS.size() >= MAX_LABELS) {
            LABELS.remove(LABELS.keySet().iterator().next());
        }
        // The entity lookup by id may return null, in which case the Label constructor falls back.
        LABELS.put(hit.target(), new Label(hit, text, now, mc.field_1687.method_8469(hit.target()), previous));
        playHit(hit, now);
        if (hit.terminal()) {
            if (FINISHES.size() >= 8) {
                FINISHES.removeFirst();
            }
            // A finisher after a BREAK is delayed 220 ms so the break sound is heard first. Other
            // finishers are due at once and play on the next tick.
            FINISHES.addLast(new Finish(now + (hit.kind() == ArmorFeedbackRules.Kind.BREAK ? 220_000_000L : 0L), hit.ammo()));
        }
        spawnParticles(hit);
    }

    /**
     * Within 180 ms of a break sound, non-break hits stay silent. Armor repeats are limited to one
     * per 55 ms and flesh to one per 35 ms. Timestamps update before the volume check, so the
     * throttle also runs while muted. For example, armor hits at 0, 40 and 60 ms play at 0 and 60.
     */
    private static void playHit(FabricHitFeedback.Hit hit, long now) {
        ArmorFeedbackRules.Kind kind = hit.kind();
        if (kind != ArmorFeedbackRules.Kind.BREAK && now - lastBreakSound < 180_000_000L) {
            return;
        }
        if (kind == ArmorFeedbackRules.Kind.ARMOR) {
            if (now - lastArmorSound < 55_000_000L) {
                return;
            }
            lastArmorSound = now;
        } else if (kind == ArmorFeedbackRules.Kind.FLESH) {
            if (now - lastFleshSound < 35_000_000L) {
                return;
            }
            lastFleshSound = now;
        } else {
            lastBreakSound = now;
        }
        float volume = (float) FabricHitFeedbackConfig.settings().volume();
        // A terminal non-break hit makes no hit sound here, because its queued finisher plays
        // instead.
        if (volume <= 0F || (hit.terminal() && kind != ArmorFeedbackRules.Kind.BREAK)) {
            return;
        }
        // Arrow ammo picks the arrow variants. NONE was filtered in accept, so the default case is
        // FLESH.
        class_3414 sound = switch (kind) {
            case ARMOR -> hit.ammo() == AmmoKind.ARROW ? ApexSoundEffectsMod.ARROW_ARMOR : ApexSoundEffectsMod.ARMOR;
            case BREAK -> ApexSoundEffectsMod.BREAK;
            default -> hit.ammo() == AmmoKind.ARROW ? ApexSoundEffectsMod.ARROW_FLESH : ApexSoundEffectsMod.FLESH;
        };
        play(sound, kind, volume);
        // The break sound and the crack can both stay: the BREAK cap of 2 evicts only older
        // sounds, and the break sound is the newest entry.
        if (kind == ArmorFeedbackRules.Kind.BREAK && hit.ammo() != AmmoKind.ARROW) {
            play(ApexSoundEffectsMod.CRACK, ArmorFeedbackRules.Kind.BREAK, volume);
        }
    }

    /**
     * Picks a finisher by ammo kind, with LIGHT as the fallback. Playing it as NONE cuts off
     * active armor and flesh sounds.
     */
    private static void playFinish(AmmoKind ammo) {
        float volume = (float) FabricHitFeedbackConfig.settings().volume();
        if (volume <= 0F) {
            return;
        }
        class_3414 sound = switch (ammo) {
            case HEAVY -> ApexSoundEffectsMod.FINISH_HEAVY;
            case SHOTGUN -> ApexSoundEffectsMod.FINISH_SHOTGUN;
            case ARROW -> ApexSoundEffectsMod.FINISH_ARROW;
            default -> ApexSoundEffectsMod.FINISH_LIGHT;
        };
        play(sound, ArmorFeedbackRules.Kind.NONE, volume);
    }

    private static void play(class_3414 event, ArmorFeedbackRules.Kind kind, float volume) {
        class_1144 manager = class_310.method_1551().method_1483();
        // BREAK and finisher sounds first stop every active armor or flesh sound.
        if (kind == ArmorFeedbackRules.Kind.BREAK || kind == ArmorFeedbackRules.Kind.NONE) {
            Iterator<class_1109> iterator = SOUNDS.iterator();
            while (iterator.hasNext()) {
                class_1109 old = iterator.next();
                if (SOUND_KINDS.get(old) == ArmorFeedbackRules.Kind.ARMOR || SOUND_KINDS.get(old) == ArmorFeedbackRules.Kind.FLESH) {
                    manager.method_4870(old);
                    SOUND_KINDS.remove(old);
                    iterator.remove();
                }
            }
        }
        // The cap counts all tracked sounds, not just this kind. Oldest entries are stopped until
        // there is room, leaving at most 2 before a break sound and 8 before any other.
        int maximum = kind == ArmorFeedbackRules.Kind.BREAK ? 2 : 8;
        while (SOUNDS.size() >= maximum) {
            class_1109 old = SOUNDS.removeFirst();
            SOUND_KINDS.remove(old);
            manager.method_4870(old);
        }
        class_1109 instance = class_1109.method_4757(event, 1F, volume);
        SOUNDS.addLast(instance);
        SOUND_KINDS.put(instance, kind);
        manager.method_4873(instance);
    }

    /**
     * Flesh hits spawn no shards. Other hits place a ring of shards tinted with the 0xRRGGBB hit
     * color: 24 at radius 0.36 for a break, 5 at radius 0.12 otherwise, which puts the 5 shards 72
     * degrees apart.
     */
    private static void spawnParticles(FabricHitFeedback.Hit hit) {
        if (hit.kind() == ArmorFeedbackRules.Kind.FLESH) {
            return;
        }
        class_310 mc = class_310.method_1551();
        int rgb = hit.color();
        Vector3f color = new Vector3f(((rgb >> 16) & 255) / 255f, ((rgb >> 8) & 255) / 255f, (rgb & 255) / 255f);
        int count = hit.kind() == ArmorFeedbackRules.Kind.BREAK ? 24 : 5;
        for (int i = 0; i < count; i++) {
            double angle = i * Math.PI * 2.0 / count;
            double radius = hit.kind() == ArmorFeedbackRules.Kind.BREAK ? 0.36 : 0.12;
            class_703 particle = mc.field_1713.method_3056(
                    ApexSoundEffectsMod.SHARD,
                    hit.x() + Math.cos(angle) * radius,
                    hit.y() + (mc.field_1687.field_9229.method_43057() - 0.5) * 0.6,
                    hit.z() + Math.sin(angle) * radius,
                    Math.cos(angle) * 0.08,
                    0.04,
                    Math.sin(angle) * 0.08);
            // Spawning can return null. When it does not, the particle's color, lifetime in ticks
            // and outward velocity are set directly, replacing the velocity passed at spawn.
            if (particle != null) {
                particle.method_3084(color.x, color.y, color.z);
                particle.method_3077(hit.kind() == ArmorFeedbackRules.Kind.BREAK ? 12 : 5);
                particle.method_34753(Math.cos(angle) * 0.09, 0.025, Math.sin(angle) * 0.09);
            }
        }
    }

    private static void worldFrame(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1687 != feedbackLevel || LABELS.isEmpty()) {
            return;
        }
        // One world-to-clip matrix serves every label this frame.
        WORLD_TO_CLIP.set(context.projectionMatrix()).mul(context.positionMatrix());
        class_243 camera = context.camera().method_19326();
        float partial = context.tickCounter().method_60637(false);
        projectionTime = System.nanoTime();
        for (Label label : LABELS.values()) {
            class_1297 entity = mc.field_1687.method_8469(label.hit.target());
            // The UUID check stops an entity id reused by a different entity from taking over the
            // label. Dead or removed targets, and labels with a null UUID, keep their last
            // position.
            if (entity != null && !entity.method_31481() && entity.method_5667().equals(label.entityUuid) && (!(entity instanceof class_1309 living) || living.method_5805())) {
                label.bodyWidth = entity.method_17681();
                label.bodyHeight = entity.method_17682();
                // Interpolating from the previous to the current tick position by the partial tick
                // keeps the label smooth between ticks; y is the top of the body.
                label.x = class_3532.method_16436(partial, entity.field_6014, entity.method_23317());
                label.y = class_3532.method_16436(partial, entity.field_6036, entity.method_23318()) + label.bodyHeight;
                label.z = class_3532.method_16436(partial, entity.field_5969, entity.method_23321());
            }
            // Positions are passed relative to the camera. The projection writes the screen point
            // into label.screen and reports whether it can be drawn.
            label.visible = TargetLabelProjection.upperLeft(WORLD_TO_CLIP,
                    label.x - camera.field_1352, label.y - camera.field_1351, label.z - camera.field_1350,
                    label.bodyWidth, label.bodyHeight,
                    mc.method_22683().method_4486(), mc.method_22683().method_4502(),
                    CLIP, label.screen);
        }
    }

    private static void render(class_332 graphics) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn while the HUD is hidden or the player is a spectator.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842 || mc.field_1724.method_7325() || LABELS.isEmpty()) {
            return;
        }
        long now = System.nanoTime();
        // If the world pass has not projected labels in the last 250 ms, the screen positions are
        // stale, so nothing is drawn.
        if (now - projectionTime >= 250_000_000L) {
            return;
        }
        // The scale follows the framebuffer height, floored at 480, and cancels the GUI scale. For
        // example, 1080 pixels at GUI scale 3 gives 1080 / 720 * 1.5 / 3 = 0.75.
        float scale = (float) ((Math.max(480, mc.method_22683().method_4506()) / 720.0 * 1.5) / mc.method_22683().method_4495());
        RenderSystem.enableBlend();
        for (Label label : LABELS.values()) {
            if (label.visible && now - label.time < HUD_LIFETIME) {
                renderLabel(graphics, label, scale, now);
            }
        }
        // The shader color is reset so later HUD elements are not tinted.
        graphics.method_51422(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    }

    private static void renderLabel(class_332 graphics, Label label, float scale, long now) {
        double age = (now - label.time) / 1_000_000_000D;
        // Alpha stays at 1 until 0.82 s, then falls linearly to 0 at one second. For example, age
        // 0.91 s gives 0.09 / 0.18 = 0.5.
        float alpha = (float) Math.min(1D, (1D - age) / 0.18D);
        if (alpha < 0.02F) {
            return;
        }
        // Headshots are gold and flesh hits red; otherwise the hit's own color is used, and its
        // alpha goes into the top byte below.
        int color = label.hit.headshot() ? 0xFFD45A : label.hit.kind() == ArmorFeedbackRules.Kind.FLESH ? 0xFF4A4A : label.hit.color();
        int argb = ((int) (alpha * 255F) << 24) | color;
        // Adds 15 to the width for the shield icon, which flesh labels do not have.
        float width = label.textWidth + (label.hit.kind() == ArmorFeedbackRules.Kind.FLESH ? 0 : 15);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(label.screen.x, label.screen.y, 0F);
        graphics.method_51448().method_22905(scale, scale, 1F);
        // Shifts the label left of the projected point by its width plus 6. Over the first 0.18 s
        // it also rises by up to about 4 units.
        graphics.method_51448().method_22904(-width - 6F, -12D - Math.min(age, 0.18D) * 22D, 0D);
        if (label.hit.kind() != ArmorFeedbackRules.Kind.FLESH) {
            graphics.method_51422(((color >> 16) & 255) / 255F, ((color >> 8) & 255) / 255F, (color & 255) / 255F, alpha);
            // A broken shield shakes with an amplitude of 3 - 12 * age, which reaches 0 at 0.25 s.
            int shift = label.hit.kind() == ArmorFeedbackRules.Kind.BREAK
                    ? (int) (Math.sin(age * 70D) * Math.max(0D, 3D - age * 12D)) : 0;
            // A 12 by 14 icon, cut from a 64 by 64 texture, is drawn just right of the text and
            // tinted with the label color.
            graphics.method_25293(label.hit.kind() == ArmorFeedbackRules.Kind.BREAK ? BROKEN : SHIELD,
                    (int) label.textWidth + 3 + shift, -3, 12, 14, 0F, 0F, 64, 64, 64, 64);
        }
        // The tint is reset so the text color comes only from argb.
        graphics.method_51422(1F, 1F, 1F, 1F);
        graphics.method_51448().method_22903();
        // The 1.35 text scale matches the factor used to measure textWidth.
        graphics.method_51448().method_22905(1.35F, 1.35F, 1F);
        graphics.method_51439(class_310.method_1551().field_1772,
                class_2561.method_43470(label.text).method_27696(DAMAGE_STYLE), 0, 0, argb, true);
        graphics.method_51448().method_22909();
        // Two pops match the two pushes above.
        graphics.method_51448().method_22909();
    }

    private static void tick() {
        class_310 mc = class_310.method_1551();
        Iterator<class_1109> iterator = SOUNDS.iterator();
        while (iterator.hasNext()) {
            class_1109 sound = iterator.next();
            // Sounds that are no longer playing are dropped from both collections.
            if (!mc.method_1483().method_4877(sound)) {
                iterator.remove();
                SOUND_KINDS.remove(sound);
            }
        }
        // Any world change, including to null, stops tracked sounds and resets all state.
        if (mc.field_1687 != feedbackLevel) {
            for (class_1109 sound : SOUNDS) {
                mc.method_1483().method_4870(sound);
            }
            SOUNDS.clear();
            SOUND_KINDS.clear();
            FINISHES.clear();
            DAMAGE_STACK.clear();
            LABELS.clear();
            projectionTime = 0L;
            feedbackLevel = mc.field_1687;
            lastArmorSound = 0L;
            lastFleshSound = 0L;
            lastBreakSound = 0L;
        }
        // While no world is loaded, labels, totals and finishers stay empty, so no finisher fires.
        if (mc.field_1687 == null) {
            LABELS.clear();
            DAMAGE_STACK.clear();
            FINISHES.clear();
            lastArmorSound = 0L;
            lastFleshSound = 0L;
            lastBreakSound = 0L;
            return;
        }
        long now = System.nanoTime();
        LABELS.values().removeIf(label -> now - label.time >= HUD_LIFETIME);
        // Every finisher whose time has come plays this tick, oldest first.
        Iterator<Finish> finishes = FINISHES.iterator();
        while (finishes.hasNext()) {
            Finish pending = finishes.next();
            if (now >= pending.due()) {
                finishes.remove();
                playFinish(pending.ammo());
            }
        }
    }

    /**
     * Due time in System.nanoTime units, plus the ammo kind that picks the finisher sound.
     */
    private record Finish(long due, AmmoKind ammo) {
    }

    /**
     * Per-target label state. hit, text and time are fixed. x, y, z is the world position of the
     * top of the target, refreshed by worldFrame. screen and visible are written by worldFrame and
     * read by render.
     */
    private static final class Label {
        final FabricHitFeedback.Hit hit;
        final String text;
        final UUID entityUuid;
        final Vector2f screen = new Vector2f();
        final long time;
        final float textWidth;
        double x;
        double y;
        double z;
        /**
         * Default body size, used until a live entity supplies its own.
         */
        float bodyWidth = 0.6F;
        float bodyHeight = 1.8F;
        boolean visible;

        /**
         * Position comes from the live entity, else from the previous label for the same id, else
         * from the hit point raised by 0.75. When neither an entity nor a previous label exists,
         * the UUID is null and no later entity matches it.
         */
        Label(FabricHitFeedback.Hit hit, String text, long time,
              class_1297 entity, Label previous) {
            this.hit = hit;
            this.text = text;
            this.time = time;
            this.entityUuid = entity != null ? entity.method_5667() : previous != null ? previous.entityUuid : null;
            if (entity != null) {
                bodyWidth = entity.method_17681();
                bodyHeight = entity.method_17682();
                x = entity.method_23317();
                y = entity.method_23318() + bodyHeight;
                z = entity.method_23321();
            } else if (previous != null) {
                x = previous.x;
                y = previous.y;
                z = previous.z;
                bodyWidth = previous.bodyWidth;
                bodyHeight = previous.bodyHeight;
            } else {
                x = hit.x();
                y = hit.y() + 0.75;
                z = hit.z();
            }
            // Measured with the same style and the same 1.35 factor used when drawing.
            textWidth = class_310.method_1551().field_1772.method_27525(class_2561.method_43470(text).method_27696(DAMAGE_STYLE)) * 1.35F;
        }
    }
}
