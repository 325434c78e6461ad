/*
 * Turns each hit passed to accept into client feedback: a running damage total, a per-target
 * floating label, rate-limited UI sounds, delayed finishing sounds for terminal hits, and shard
 * particles. worldFrame projects each label's anchor to GUI coordinates after particles are drawn.
 * render, registered as a GUI layer, draws the labels only while that projection is under 250 ms
 * old. tick forgets finished sounds, plays finishing sounds once they are due, expires labels, and
 * resets state when the level changes or is gone. The handlers share all of this through the
 * static fields below.
 */
package dev.Evvavel.apex_sound_effects.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.Evvavel.apex_sound_effects.ArmorBreakParticles;
import dev.Evvavel.apex_sound_effects.HitFeedbackConfig;
import dev.Evvavel.apex_sound_effects.HitFeedbackNetwork;
import dev.Evvavel.apex_sound_effects.HitFeedbackSounds;
import dev.Evvavel.apex_sound_effects.compat.OptionalTaczIntegration;
import dev.Evvavel.apex_sound_effects.core.AmmoKind;
import dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules;
import dev.Evvavel.apex_sound_effects.core.CumulativeDamage;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "apex_sound_effects", value = Dist.CLIENT)
public final class ClientHitFeedback {
    private static final ResourceLocation SHIELD = ResourceLocation.fromNamespaceAndPath("apex_sound_effects", "textures/gui/shield.png");
    private static final ResourceLocation BROKEN = ResourceLocation.fromNamespaceAndPath("apex_sound_effects", "textures/gui/shield_broken.png");
    private static final Style DAMAGE_STYLE = Style.EMPTY.withFont(ResourceLocation.fromNamespaceAndPath("apex_sound_effects", "damage"));

    private static HitFeedbackNetwork.Hit latest;
    private static long hitTime;
    private static long lastArmorSound;
    private static long lastFleshSound;
    private static long lastBreakSound;
    /**
     * Formatted running total for the latest hit; set back to "0" when the level changes or is
     * left.
     */
    private static String damageText = "0";
    private static final CumulativeDamage DAMAGE_STACK = new CumulativeDamage();
    /**
     * One second in nanoseconds; labels at least this old are removed and not drawn.
     */
    private static final long HUD_LIFETIME = 1_000_000_000L;
    private static final int MAX_LABELS = 32;
    /**
     * Insertion order makes the first key the oldest label, which is evicted at the 32-label cap;
     * a new hit on the same target removes and re-inserts that target's label so it moves to the
     * end.
     */
    private static final Map<Integer, Label> LABELS = new LinkedHashMap<>();
    /**
     * Reused every frame: the combined projection and model-view matrix, and a scratch clip-space
     * vector.
     */
    private static final Matrix4f WORLD_TO_CLIP = new Matrix4f();
    private static final Vector4f CLIP = new Vector4f();
    /**
     * Time of the last worldFrame projection; render draws nothing once it is 250 ms old, so
     * labels never appear at outdated screen positions.
     */
    private static long projectionTime;
    /**
     * Level the current labels and totals belong to; a mismatch with the client level triggers a
     * reset.
     */
    private static ClientLevel feedbackLevel;

    /**
     * One floating damage number, holding its styled text, its width at the 1.35 draw scale, and a
     * world anchor at the top of the victim's box.
     */
    private static final class Label {
        final HitFeedbackNetwork.Hit hit;
        final String text;
        final Component styledText;
        final float textWidth;
        final long time;
        final UUID entityUuid;
        double x, y, z;
        float bodyWidth = 0.6F;
        float bodyHeight = 1.8F;
        final org.joml.Vector2f screen = new org.joml.Vector2f();
        boolean visible;

        Label(HitFeedbackNetwork.Hit hit, String text, long time, Entity entity, Label sameVictim) {
            this.hit = hit;
            this.text = text;
            this.time = time;
            this.styledText = Component.literal(text).withStyle(DAMAGE_STYLE);
            this.textWidth = Minecraft.getInstance().font.width(styledText) * 1.35F;
            // When the entity isn't loaded, the UUID is carried over from the previous label so
            // worldFrame can still reject a different entity that reuses the id.
            this.entityUuid = entity != null ? entity.getUUID() : (sameVictim != null ? sameVictim.entityUuid : null);
            // The anchor comes from the first available source: the live entity's top, then the
            // previous label's anchor and size, then 0.75 above the hit point with the default 0.6
            // by 1.8 size.
            if (entity != null) {
                bodyWidth = entity.getBbWidth();
                bodyHeight = entity.getBbHeight();
                x = entity.getX(); y = entity.getY() + bodyHeight; z = entity.getZ();
            } else if (sameVictim != null) {
                x = sameVictim.x; y = sameVictim.y; z = sameVictim.z;
                bodyWidth = sameVictim.bodyWidth; bodyHeight = sameVictim.bodyHeight;
            } else {
                x = hit.x(); y = hit.y() + 0.75; z = hit.z();
            }
        }
    }
    // Hit sounds that may still be playing, with the kind each one was played for.
    private static final Deque<SimpleSoundInstance> SOUNDS = new ArrayDeque<>();
    private static final Map<SimpleSoundInstance, ArmorFeedbackRules.Kind> SOUND_KINDS = new IdentityHashMap<>();
    /**
     * A finishing sound that waits until its nanosecond due time; the ammo kind picks which sound
     * plays.
     */
    private record Finish(long due, AmmoKind ammo) {}
    private static final Deque<Finish> FINISHES = new ArrayDeque<>();

    /**
     * Ignores the hit unless a player and a level exist, the kind isn't NONE, and the damage is
     * finite and positive, so NaN or zero damage leaves all state unchanged.
     */
    public static void accept(HitFeedbackNetwork.Hit h) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || h.kind() == ArmorFeedbackRules.Kind.NONE
                || !Float.isFinite(h.damage()) || h.damage() <= 0F) return;
        // The same reset also runs here, so a hit that arrives before the next tick never mixes
        // with labels or totals from the old level.
        if (feedbackLevel != mc.level) {
            DAMAGE_STACK.clear();
            LABELS.clear();
            projectionTime = 0L;
            feedbackLevel = mc.level;
            latest = null;
        }
        long now = System.nanoTime();
        // The label shows the value that add returns, formatted, not this hit's damage on its own.
        damageText = CumulativeDamage.format(DAMAGE_STACK.add(h.target(), h.damage(), now, h.terminal()));
        latest = h;
        hitTime = now;
        // Expires old labels first, so they don't count toward the cap.
        LABELS.values().removeIf(label -> now - label.time >= HUD_LIFETIME);
        // Removing this target's label before the cap check means a repeat hit never evicts its
        // own target; the removed label seeds the new label's anchor.
        Label previous = LABELS.remove(h.target());
        if (LABELS.size() >= MAX_LABELS) LABELS.remove(LABELS.keySet().iterator().next());
        LABELS.put(h.target(), new Label(h, damageText, now, mc.level.getEntity(h.target()), previous));
        // Armor and other non-break kinds pick the arrow variant for arrow hits; breaks have a
        // single sound.
        SoundEvent event = switch (h.kind()) {
            case ARMOR -> h.ammo() == AmmoKind.ARROW ? HitFeedbackSounds.ARROW_ARMOR.get() : HitFeedbackSounds.ARMOR.get();
            case BREAK -> HitFeedbackSounds.BREAK.get();
            default -> h.ammo() == AmmoKind.ARROW ? HitFeedbackSounds.ARROW_FLESH.get() : HitFeedbackSounds.FLESH.get();
        };
        float volume = HitFeedbackConfig.VOLUME.get().floatValue();
        // Terminal hits get no hit sound unless they are breaks, because their finishing sound
        // comes later through FINISHES. shouldPlaySound is tested last because it updates the
        // throttle timestamps, which should change only when a sound will actually play.
        if (volume > 0F && (!h.terminal() || h.kind() == ArmorFeedbackRules.Kind.BREAK)
                && shouldPlaySound(h.kind(), now)) {
            // A break cue holds off other hit sounds for a short while.
            if (h.kind() == ArmorFeedbackRules.Kind.BREAK) lastBreakSound = now;
            SimpleSoundInstance sound = SimpleSoundInstance.forUI(event, 1.0F, volume);
            // Other cues displace the oldest non-break sound once eight are active;
            // a break stops every other cue and keeps at most one earlier break.
            if (h.kind() != ArmorFeedbackRules.Kind.BREAK) {
                // Evicts the oldest non-break sound until fewer than eight remain; if every
                // tracked sound is a break, eviction stops and the queue may grow past eight.
                while (SOUNDS.size() >= 8) {
                    SimpleSoundInstance victim = null;
                    for (SimpleSoundInstance active : SOUNDS) {
                        if (SOUND_KINDS.get(active) != ArmorFeedbackRules.Kind.BREAK) {
                            victim = active;
                            break;
                        }
                    }
                    if (victim == null) break;
                    SOUNDS.remove(victim);
                    SOUND_KINDS.remove(victim);
                    mc.getSoundManager().stop(victim);
                }
            } else {
                var it = SOUNDS.iterator();
                while (it.hasNext()) {
                    SimpleSoundInstance active = it.next();
                    if (SOUND_KINDS.get(active) != ArmorFeedbackRules.Kind.BREAK) {
                        mc.getSoundManager().stop(active);
                        SOUND_KINDS.remove(active);
                        it.remove();
                    }
                }
                // Only breaks remain at this point; trimming down to one leaves room for the new
                // cue, e.g. three earlier breaks means the two oldest are stopped.
                while (SOUNDS.size() >= 2) {
                    SimpleSoundInstance displaced = SOUNDS.removeFirst();
                    SOUND_KINDS.remove(displaced);
                    mc.getSoundManager().stop(displaced);
                }
            }
            SOUNDS.addLast(sound);
            SOUND_KINDS.put(sound, h.kind());
            mc.getSoundManager().play(sound);
            // Breaks by anything but arrows also get a crack sound.
            if (h.kind() == ArmorFeedbackRules.Kind.BREAK && h.ammo() != AmmoKind.ARROW) {
                SimpleSoundInstance crack = SimpleSoundInstance.forUI(HitFeedbackSounds.CRACK.get(), 1.0F, volume);
                // The crack is tagged BREAK, so it is protected from eviction by other cues the
                // way a break is.
                SOUNDS.addLast(crack);
                SOUND_KINDS.put(crack, ArmorFeedbackRules.Kind.BREAK);
                mc.getSoundManager().play(crack);
            }
        }
        if (h.terminal()) {
            // At most eight finishes wait at once, and the oldest is dropped first. A break's
            // finish is due 220 ms later; any other terminal hit is due at once and plays on the
            // next tick.
            if (FINISHES.size() >= 8) FINISHES.removeFirst();
            FINISHES.addLast(new Finish(now + (h.kind() == ArmorFeedbackRules.Kind.BREAK ? 220_000_000L : 0L), h.ammo()));
        }
        // Armor and break hits spawn shards tinted by the hit's RGB, e.g. color 0x3399FF gives
        // (0.2, 0.6, 1.0). Armor hits get 5 shards on a 0.12 ring that live 5 ticks; breaks get 24
        // shards on a 0.36 ring that live 12 ticks.
        if (h.kind() != ArmorFeedbackRules.Kind.FLESH) {
            int c = h.color();
            Vector3f tint = new Vector3f(((c >> 16) & 255) / 255F, ((c >> 8) & 255) / 255F, (c & 255) / 255F);
            int n = h.kind() == ArmorFeedbackRules.Kind.BREAK ? 24 : 5;
            for (int i = 0; i < n; i++) {
                // Spaces the shards evenly around a horizontal circle, each with a random vertical
                // offset within ±0.3.
                double ang = i * Math.PI * 2.0 / n;
                double r = h.kind() == ArmorFeedbackRules.Kind.BREAK ? 0.36 : 0.12;
                var p = mc.particleEngine.createParticle(ArmorBreakParticles.SHARD.get(),
                        h.x() + Math.cos(ang) * r,
                        h.y() + (mc.level.random.nextFloat() - 0.5) * 0.6,
                        h.z() + Math.sin(ang) * r,
                        Math.cos(ang) * 0.08,
                        0.04,
                        Math.sin(ang) * 0.08);
                // Null particles are skipped; setParticleSpeed replaces the velocity that was
                // passed to createParticle.
                if (p != null) {
                    p.setColor(tint.x, tint.y, tint.z);
                    p.setLifetime(h.kind() == ArmorFeedbackRules.Kind.BREAK ? 12 : 5);
                    p.setParticleSpeed(Math.cos(ang) * 0.09, 0.025, Math.sin(ang) * 0.09);
                }
            }
        }
    }

    // Rate-limits hit sounds per kind; a recent break sound mutes armor and flesh cues.
    private static boolean shouldPlaySound(ArmorFeedbackRules.Kind kind, long now) {
        // A non-break cue is muted for 180 ms after a break. Armor cues need 55 ms between them
        // and flesh cues 35 ms, while breaks and other kinds are never throttled here.
        if (kind != ArmorFeedbackRules.Kind.BREAK && now - lastBreakSound < 180_000_000L) return false;
        if (kind == ArmorFeedbackRules.Kind.ARMOR) {
            if (now - lastArmorSound < 55_000_000L) return false;
            lastArmorSound = now;
        } else if (kind == ArmorFeedbackRules.Kind.FLESH) {
            if (now - lastFleshSound < 35_000_000L) return false;
            lastFleshSound = now;
        }
        return true;
    }

    /**
     * Plays a Finish that tick has already removed from the queue, so at zero volume it is simply
     * lost, not retried.
     */
    private static void finish(Finish f) {
        Minecraft mc = Minecraft.getInstance();
        float volume = HitFeedbackConfig.VOLUME.get().floatValue();
        if (volume <= 0F) return;
        SoundEvent event = switch (f.ammo()) {
            case HEAVY -> HitFeedbackSounds.FINISH_HEAVY.get();
            case SHOTGUN -> HitFeedbackSounds.FINISH_SHOTGUN.get();
            case ARROW -> HitFeedbackSounds.FINISH_ARROW.get();
            default -> HitFeedbackSounds.FINISH_LIGHT.get();
        };
        // Stop lingering armor and flesh cues before the finishing sound plays.
        var activeIt = SOUNDS.iterator();
        while (activeIt.hasNext()) {
            var active = activeIt.next();
            if (SOUND_KINDS.get(active) == ArmorFeedbackRules.Kind.ARMOR
                    || SOUND_KINDS.get(active) == ArmorFeedbackRules.Kind.FLESH) {
                activeIt.remove();
                SOUND_KINDS.remove(active);
                mc.getSoundManager().stop(active);
            }
        }
        // With armor and flesh cues gone, trims the oldest sounds of any kind, breaks included,
        // until there is room under eight.
        while (SOUNDS.size() >= 8) {
            var old = SOUNDS.removeFirst();
            SOUND_KINDS.remove(old);
            mc.getSoundManager().stop(old);
        }
        SimpleSoundInstance sound = SimpleSoundInstance.forUI(event, 1.0F, volume);
        SOUNDS.addLast(sound);
        // Tagged NONE, so a later break or an eviction for a new cue can stop it, while the armor
        // and flesh cleanup above leaves it playing.
        SOUND_KINDS.put(sound, ArmorFeedbackRules.Kind.NONE);
        mc.getSoundManager().play(sound);
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void worldFrame(RenderLevelStageEvent e) {
        // Projects only at this stage, so labels use the same camera matrices the world frame was
        // drawn with.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.getInstance();
        // Skips projection when the labels belong to another level, leaving projectionTime stale
        // so render hides them.
        if (mc.level == null || mc.level != feedbackLevel) return;
        // Clip space is projection times model-view, and positions are passed relative to the
        // camera.
        WORLD_TO_CLIP.set(e.getProjectionMatrix()).mul(e.getModelViewMatrix());
        Vec3 camera = e.getCamera().getPosition();
        float partial = e.getPartialTick().getGameTimeDeltaPartialTick(false);
        projectionTime = System.nanoTime();
        for (Label label : LABELS.values()) {
            Entity entity = mc.level.getEntity(label.hit.target());
            // Follows the entity only while it is present, has the same UUID and, if living, is
            // alive; otherwise the label stays at its last anchor, e.g. where a mob died.
            if (entity != null && !entity.isRemoved() && entity.getUUID().equals(label.entityUuid)
                    && (!(entity instanceof LivingEntity living) || living.isAlive())) {
                label.bodyWidth = entity.getBbWidth();
                label.bodyHeight = entity.getBbHeight();
                // Interpolates between the previous and current tick positions by the frame's
                // partial tick.
                label.x = Mth.lerp(partial, entity.xo, entity.getX());
                label.y = Mth.lerp(partial, entity.yo, entity.getY()) + label.bodyHeight;
                label.z = Mth.lerp(partial, entity.zo, entity.getZ());
            }
            // Visibility and the upper-left screen point come from upperLeft, using the body box
            // and the GUI-scaled window size.
            label.visible = TargetLabelProjection.upperLeft(WORLD_TO_CLIP,
                    label.x - camera.x, label.y - camera.y, label.z - camera.z,
                    label.bodyWidth, label.bodyHeight, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(),
                    CLIP, label.screen);
        }
    }

    public static void render(GuiGraphics g, int w, int h) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.options.hideGui || mc.player.isSpectator() || LABELS.isEmpty()) return;
        long now = System.nanoTime();
        if (now - projectionTime >= 250_000_000L) return;
        // The scale grows with window height, with a floor of 480 pixels, and undoes the GUI
        // scale: a 1080-pixel window at GUI scale 3 gives 1080/720*1.5/3 = 0.75.
        float hudScale = (float) (Math.max(480, mc.getWindow().getHeight()) / 720.0 * 1.5 / mc.getWindow().getGuiScale());
        RenderSystem.enableBlend();
        for (Label label : LABELS.values()) {
            if (label.visible && now - label.time < HUD_LIFETIME) renderLabel(g, label, hudScale, now);
        }
        g.setColor(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    }

    private static void renderLabel(GuiGraphics g, Label label, float hudScale, long now) {
        Minecraft mc = Minecraft.getInstance();
        HitFeedbackNetwork.Hit hit = label.hit;
        double age = (now - label.time) / 1_000_000_000.0;
        // Fades from full opacity at 0.82 s of age down to zero at 1 s, e.g. age 0.91 gives 0.5;
        // below 0.02 the label isn't drawn.
        float reveal = (float) Math.min(1.0, (1.0 - age) / 0.18);
        if (reveal < 0.02F) return;
        // Headshots and flesh hits use fixed colors, other hits their own color; reveal supplies
        // the alpha byte, e.g. 0.5 gives 127.
        int color = hit.headshot() ? 0xFFD45A
                : hit.kind() == ArmorFeedbackRules.Kind.FLESH ? 0xFF4A4A : hit.color();
        int argb = ((int) (reveal * 255) << 24) | color;
        // Non-flesh labels reserve 15 extra units for the 12-wide shield icon and its gap.
        float itemWidth = label.textWidth + (hit.kind() == ArmorFeedbackRules.Kind.FLESH ? 0 : 15);
        g.pose().pushPose();
        g.pose().translate(label.screen.x, label.screen.y, 0);
        g.pose().scale(hudScale, hudScale, 1);
        // Places the label's right edge 6 units left of the projected point and lifts it by up to
        // about 4 units (0.18*22) during the first 0.18 s.
        g.pose().translate(-itemWidth - 6, -12 - Math.min(age, 0.18) * 22, 0);
        if (hit.kind() != ArmorFeedbackRules.Kind.FLESH) {
            g.setColor((color >> 16 & 255) / 255F, (color >> 8 & 255) / 255F, (color & 255) / 255F, reveal);
            int shakeX = 0;
            if (hit.kind() == ArmorFeedbackRules.Kind.BREAK) {
                // Break icons shake sideways, and the shake dies out from 3 units to 0 over the
                // first 0.25 s.
                shakeX = (int) (Math.sin(age * 70.0) * Math.max(0.0, 3.0 - age * 12.0));
            }
            // Draws the whole 64 by 64 texture into a 12 by 14 box just right of the text.
            g.blit(hit.kind() == ArmorFeedbackRules.Kind.BREAK ? BROKEN : SHIELD, (int) label.textWidth + 3 + shakeX, -3, 12, 14, 0, 0, 64, 64, 64, 64);
        }
        // Resets the icon tint so the text color comes only from argb.
        g.setColor(1F, 1F, 1F, 1F);
        g.pose().pushPose();
        // The text is drawn at 1.35 scale, matching the width precomputed in Label.
        g.pose().scale(1.35F, 1.35F, 1F);
        g.drawString(mc.font, label.styledText, 0, 0, argb, true);
        g.pose().popPose();
        g.pose().popPose();
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void tick(net.neoforged.neoforge.client.event.ClientTickEvent.Post e) {
        Minecraft mc = Minecraft.getInstance();
        // Forget sounds that have finished playing.
        var it = SOUNDS.iterator();
        while (it.hasNext()) {
            SimpleSoundInstance sound = it.next();
            if (!mc.getSoundManager().isActive(sound)) {
                it.remove();
                SOUND_KINDS.remove(sound);
            }
        }
        // A level change resets only the label and damage state; tracked sounds, pending finishes
        // and throttles are cleared only when no level is loaded.
        if (mc.level != feedbackLevel) {
            DAMAGE_STACK.clear();
            LABELS.clear();
            projectionTime = 0L;
            feedbackLevel = mc.level;
            latest = null;
            damageText = "0";
        }
        // With no level, the tracked sounds and finishes are forgotten without calling stop, and
        // the throttles are zeroed.
        if (mc.level == null) {
            latest = null;
            damageText = "0";
            DAMAGE_STACK.clear();
            SOUNDS.clear();
            SOUND_KINDS.clear();
            FINISHES.clear();
            lastArmorSound = 0L;
            lastFleshSound = 0L;
            lastBreakSound = 0L;
            return;
        }
        long now = System.nanoTime();
        // Expires labels here too, so they go away even when no new hits arrive.
        LABELS.values().removeIf(label -> now - label.time >= HUD_LIFETIME);
        var finishes = FINISHES.iterator();
        while (finishes.hasNext()) {
            Finish finish = finishes.next();
            // Plays each finish whose due time has passed, so a break's finish plays on the first
            // tick at or after its 220 ms delay.
            if (now >= finish.due()) {
                finishes.remove();
                finish(finish);
            }
        }
    }

    /**
     * Registrations on the mod bus: the optional integration's client hooks are queued during
     * setup, the shard particle provider is registered, and a GUI layer above all others calls
     * render.
     */
    @EventBusSubscriber(modid = "apex_sound_effects", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Overlay {
        @net.neoforged.bus.api.SubscribeEvent
        public static void setup(net.neoforged.fml.event.lifecycle.FMLClientSetupEvent e) {
            e.enqueueWork(OptionalTaczIntegration::registerClient);
        }

        @net.neoforged.bus.api.SubscribeEvent
        public static void particles(net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent e) {
            e.registerSpriteSet(ArmorBreakParticles.SHARD.get(), ArmorShardParticle.Provider::new);
        }

        @net.neoforged.bus.api.SubscribeEvent
        public static void register(RegisterGuiLayersEvent e) {
            e.registerAboveAll(ResourceLocation.fromNamespaceAndPath("apex_sound_effects", "hit_feedback"),
                    (g, t) -> ClientHitFeedback.render(g, g.guiWidth(), g.guiHeight()));
        }
    }
}
