/*
 * Registers a server-to-client payload that carries a GunFeedbackPolicy. On each player join, it
 * builds that policy from the current FabricHitFeedbackConfig settings and sends it when the
 * client can receive it. The record's codec delegates to write and read, which share one field
 * order: the enabled flag, three target flags, the mode, the whitelist count, then each entry.
 * registerServer registers the payload type before hooking the join event, so the codec exists by
 * the time a join sends.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.core.FeedbackSettings;
import dev.Evvavel.apex_sound_effects.core.GunFeedbackPolicy;
import dev.Evvavel.apex_sound_effects.core.WeaponFeedbackRules;

import java.util.ArrayList;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.slf4j.LoggerFactory;

/** Sends the effective whitelist policy to joining clients. */
public final class FabricGunPolicyNetwork {
    /** Carries a policy snapshot to the receiving client. */
    public record PolicyPacket(GunFeedbackPolicy policy) implements class_8710 {
        public static final class_8710.class_9154<PolicyPacket> TYPE =
                new class_8710.class_9154<>(class_2960.method_60654("apex_sound_effects:gun_policy"));
        /**
         * Both directions go through the static write and read below, so the wire format is
         * defined in one place.
         */
        public static final class_9139<class_9129, PolicyPacket> CODEC =
                class_9139.method_56437((b, p) -> write(b, p.policy()), b -> new PolicyPacket(read(b)));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public static void registerServer() {
        PayloadTypeRegistry.playS2C().register(PolicyPacket.TYPE, PolicyPacket.CODEC);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Connections whose client cannot receive this payload type get no policy packet at
            // all.
            if (!ServerPlayNetworking.canSend(handler.field_14140, PolicyPacket.TYPE)) return;
            FeedbackSettings settings = FabricHitFeedbackConfig.settings();
            GunFeedbackPolicy policy = GunFeedbackPolicy.from(settings);
            // Settings enabled but policy disabled means GunFeedbackPolicy.from switched the
            // feature off; the warning attributes this to the whitelist budget, and the disabled
            // policy is still sent.
            if (settings.enabled() && !policy.enabled()) {
                LoggerFactory.getLogger("apex_sound_effects").warn(
                        "weapons.whitelist exceeds the client gun audio policy budget (256 entries, 2048 characters each, 60000 bytes); retaining original TaCZ audio for this connection");
            }
            ServerPlayNetworking.send(handler.field_14140, new PolicyPacket(policy));
        });
    }

    public static void write(class_2540 b, GunFeedbackPolicy p) {
        b.method_52964(p.enabled());
        b.method_52964(p.players()); b.method_52964(p.monsters()); b.method_52964(p.animals());
        b.method_10817(p.mode()); b.method_10804(p.whitelist().size());
        // Each entry is written with a 2048 limit, matching the limit read uses; the count itself
        // is not bounded here, but read rejects counts above 256.
        for (String entry : p.whitelist()) b.method_10788(entry, 2048);
    }

    /**
     * Reads fields in exactly the order write emits them, so a change to either method must be
     * mirrored in the other.
     */
    public static GunFeedbackPolicy read(class_2540 b) {
        boolean enabled = b.readBoolean();
        boolean players = b.readBoolean(), monsters = b.readBoolean(), animals = b.readBoolean();
        WeaponFeedbackRules.Mode mode = b.method_10818(WeaponFeedbackRules.Mode.class);
        int size = b.method_10816();
        // Rejects the count before allocating the list, so a bad value cannot size the ArrayList;
        // a count of 300 or of -1 fails with IllegalArgumentException.
        if (size < 0 || size > 256) throw new IllegalArgumentException("Invalid gun policy size");
        ArrayList<String> whitelist = new ArrayList<>(size);
        for (int i = 0; i < size; i++) whitelist.add(b.method_10800(2048));
        return new GunFeedbackPolicy(enabled, players, monsters, animals, mode, whitelist);
    }
}
