/*
 * Collects player-caused damage on the server into pending entries keyed by attacker, target and
 * ammo kind. When flush runs, each entry becomes at most one Hit packet for the attacker. Non-gun
 * hits arrive through captureAfter, which drops targets marked by enterGunHit and forwards the
 * rest to completed; completed can also be called directly with a headshot flag. flush classifies
 * each entry's health segments with ArmorFeedbackRules, merges their kinds, sums the damage and
 * sends the packet. flush and clear both empty the pending map and the gun-hit set, so all state
 * lives only between flushes in unsynchronized static collections.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.core.AmmoKind;
import dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules;
import dev.Evvavel.apex_sound_effects.core.FeedbackSettings;
import dev.Evvavel.apex_sound_effects.core.WeaponFeedbackRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/** Server-side coordinator for hit feedback. */
public final class FabricHitFeedback {
    /**
     * Insertion-ordered, so flush sends packets in the order entries were first created; the size
     * is capped at MAX_PENDING.
     */
    private static final Map<Key, Pending> PENDING = new LinkedHashMap<>();
    private static final int MAX_PENDING = 512;
    // Targets currently being damaged by a gun hit; captureAfter skips them so the
    // same damage is not captured twice.
    private static final Set<class_1309> GUN_HITS = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Marks a target as being hit by a gun so captureAfter ignores it. */
    public static void enterGunHit(class_1309 entity) { GUN_HITS.add(entity); }
    /**
     * Meant to pair with enterGunHit; a marker that is never removed is still dropped at the next
     * flush or clear.
     */
    public static void leaveGunHit(class_1309 entity) { GUN_HITS.remove(entity); }

    /** Hit feedback packet sent to the attacking player. */
    public record Hit(int target, ArmorFeedbackRules.Kind kind, float damage, int color, boolean headshot,
                      double x, double y, double z, AmmoKind ammo, boolean terminal) implements class_8710 {
        public static final class_8710.class_9154<Hit> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("apex_sound_effects", "feedback"));
        /**
         * Encoder and decoder list the fields in the same order: target, kind, damage, color,
         * headshot, x, y, z, ammo, terminal.
         */
        public static final class_9139<class_9129, Hit> CODEC = class_9139.method_56437((b, h) -> {
            b.method_10804(h.target); b.method_10817(h.kind); b.method_52941(h.damage); b.method_53002(h.color);
            b.method_52964(h.headshot); b.method_52940(h.x); b.method_52940(h.y); b.method_52940(h.z);
            b.method_10817(h.ammo); b.method_52964(h.terminal);
        }, b -> new Hit(b.method_10816(), b.method_10818(ArmorFeedbackRules.Kind.class), b.readFloat(), b.readInt(),
                b.readBoolean(), b.readDouble(), b.readDouble(), b.readDouble(), b.method_10818(AmmoKind.class),
                b.readBoolean()));
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
    }

    /**
     * Ammo is part of the key, so an arrow hit and a generic hit on one target within one window
     * produce two separate packets.
     */
    private record Key(UUID attacker, UUID target, AmmoKind ammo) {}
    private record Segment(float before, float after) {}

    private static final class Pending {
        final class_3222 attacker;
        final class_1309 target;
        /**
         * Taken from the target's method_6063 when the entry is first created; flush uses it both
         * to classify segments and to pick the color.
         */
        final float maximum;
        final AmmoKind ammo;
        final List<Segment> segments = new ArrayList<>(2);
        /**
         * Sticky for the entry: a single headshot segment marks the whole packet as a headshot.
         */
        boolean headshot;

        Pending(class_3222 attacker, class_1309 target, AmmoKind ammo) {
            this.attacker = attacker; this.target = target; this.maximum = target.method_6063(); this.ammo = ammo;
        }
    }

    /** Records a non-gun player hit from the health before and after damage was applied. */
    public static void captureAfter(class_1309 target, class_1282 source, boolean applied, float before) {
        // Counts only applied damage whose method_5529 result is a class_3222, and skips targets
        // currently inside a gun hit.
        if (!applied || GUN_HITS.contains(target) || !(source.method_5529() instanceof class_3222 player)) return;
        float after = target.method_6032();
        // Requires a real health drop, so non-finite values, healing, no change and self-damage
        // are ignored; before 20 and after 14 passes, while 20 and 20 does not.
        if (!Float.isFinite(before) || !Float.isFinite(after) || after >= before || player == target) return;
        FeedbackSettings settings = FabricHitFeedbackConfig.settings();
        if (!settings.enabled() || !AttackWeaponFilter.targetAllowed(target)) return;
        // Outside ALL mode, the weapon derived from method_5526 and the player must pass
        // AttackWeaponFilter, with null as the second argument.
        if (settings.weaponMode() != WeaponFeedbackRules.Mode.ALL
                && !AttackWeaponFilter.allows(AttackWeaponFilter.source(source.method_5526(), player), null)) return;
        // A source whose method_5526 result is a class_1665 is tagged ARROW; everything else is
        // tagged GENERIC.
        AmmoKind ammo = source.method_5526() instanceof class_1665 ? AmmoKind.ARROW : AmmoKind.GENERIC;
        completed(player, target, before, after, false, ammo);
    }

    /** Queues one damage segment for the attacker/target/ammo entry until the next flush. */
    public static void completed(class_3222 player, class_1309 target, float before, float after,
                                 boolean headshot, AmmoKind ammo) {
        // Repeats the guards because direct callers bypass captureAfter; it also returns early
        // when the target's world has field_9236 set.
        if (target.method_37908().field_9236 || player == target || !Float.isFinite(before) || !Float.isFinite(after)
                || before <= after || !FabricHitFeedbackConfig.settings().enabled()
                || !AttackWeaponFilter.targetAllowed(target)) return;
        Key key = new Key(player.method_5667(), target.method_5667(), ammo);
        // Once 512 entries exist, new keys are refused, but existing keys still accept segments.
        if (!PENDING.containsKey(key) && PENDING.size() >= MAX_PENDING) return;
        Pending pending = PENDING.computeIfAbsent(key, ignored -> new Pending(player, target, ammo));
        // Keeps at most 64 segments per entry; later segments are dropped, yet their headshot flag
        // is still ORed in.
        if (pending.segments.size() < 64) pending.segments.add(new Segment(before, after));
        pending.headshot |= headshot;
    }

    /** Sends at most one packet per pending attacker/target/ammo entry, then resets all state. */
    public static void flush(MinecraftServer server) {
        FeedbackSettings settings = FabricHitFeedbackConfig.settings();
        if (settings.enabled()) {
            for (Pending pending : PENDING.values()) {
                ArmorFeedbackRules.Kind kind = ArmorFeedbackRules.Kind.NONE;
                float damage = 0.0F;
                boolean terminal = false;
                for (Segment segment : pending.segments) {
                    ArmorFeedbackRules.Kind candidate = ArmorFeedbackRules.classify(
                            segment.before(), segment.after(), pending.maximum, settings.fleshRatio());
                    kind = ArmorFeedbackRules.merge(kind, candidate);
                    // Only segments classified as something other than NONE add damage and can set
                    // terminal; segments 20→14 and 14→0 both classified give damage 20 and
                    // terminal true.
                    if (candidate != ArmorFeedbackRules.Kind.NONE) {
                        damage += segment.before() - segment.after();
                        terminal |= segment.after() <= 0.0F;
                    }
                }
                // Entries with no classified segment are skipped without a packet, as are
                // attackers whose field_13987 is null or whose method_14239 returns true.
                if (kind == ArmorFeedbackRules.Kind.NONE || pending.attacker.field_13987 == null
                        || pending.attacker.method_14239()) continue;
                int color = ArmorFeedbackRules.colorFor(pending.maximum, settings.whiteMax(), settings.blueMax(),
                        settings.purpleMax(), settings.goldMax()).rgb;
                // The y coordinate is the base plus 0.65 of method_17682, so a value of 2.0 puts
                // the marker 1.3 above the base; terminal is also forced when method_5805 returns
                // false.
                Hit hit = new Hit(pending.target.method_5628(), kind, damage, color, pending.headshot,
                        pending.target.method_23317(), pending.target.method_23318() + pending.target.method_17682() * 0.65,
                        pending.target.method_23321(), pending.ammo, terminal || !pending.target.method_5805());
                if (ServerPlayNetworking.canSend(pending.attacker, Hit.TYPE)) ServerPlayNetworking.send(pending.attacker, hit);
            }
        }
        // Runs even when feedback is disabled, so queued hits never carry over into a later flush.
        PENDING.clear();
        GUN_HITS.clear();
    }

    /** Clears all pending hits and gun-hit markers. */
    public static void clear() {
        PENDING.clear();
        GUN_HITS.clear();
    }

    private FabricHitFeedback() {}
}
