/*
 * Carries one hit's feedback from the server to a single client as a custom payload. Hit holds the
 * target entity ID, hit kind, damage, color, headshot flag, position, ammo family and terminal
 * flag. Registration declares it as play-to-client under payload version "1" with a hand-written
 * codec, and its handler passes each received Hit to ClientHitFeedback.accept through
 * context.enqueueWork. send targets one player.
 */
package dev.Evvavel.apex_sound_effects;

import dev.Evvavel.apex_sound_effects.client.ClientHitFeedback;
import dev.Evvavel.apex_sound_effects.core.AmmoKind;
import dev.Evvavel.apex_sound_effects.core.ArmorFeedbackRules;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class HitFeedbackNetwork {
    public record Hit(int target, ArmorFeedbackRules.Kind kind, float damage, int color, boolean headshot, double x, double y, double z, AmmoKind ammo, boolean terminal) implements CustomPacketPayload {
        public static final Type<Hit> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("apex_sound_effects", "feedback"));
        /**
         * decode must read fields in exactly the order encode writes them. Enums travel by ordinal
         * through writeEnum/readEnum, so both sides need the same constant order in Kind and
         * AmmoKind.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Hit> STREAM_CODEC = new StreamCodec<>() {
            @Override public Hit decode(RegistryFriendlyByteBuf b) {
                return new Hit(b.readVarInt(), b.readEnum(ArmorFeedbackRules.Kind.class), b.readFloat(), b.readInt(), b.readBoolean(), b.readDouble(), b.readDouble(), b.readDouble(), b.readEnum(AmmoKind.class), b.readBoolean());
            }
            @Override public void encode(RegistryFriendlyByteBuf b, Hit h) {
                b.writeVarInt(h.target); b.writeEnum(h.kind); b.writeFloat(h.damage); b.writeInt(h.color); b.writeBoolean(h.headshot); b.writeDouble(h.x); b.writeDouble(h.y); b.writeDouble(h.z); b.writeEnum(h.ammo); b.writeBoolean(h.terminal);
            }
        };
        @Override public Type<Hit> type() { return TYPE; }
    }
    @EventBusSubscriber(modid = "apex_sound_effects", bus = EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        @SubscribeEvent public static void register(RegisterPayloadHandlersEvent event) {
            // Both sides register the payload under the version string "1", and the handler queues
            // accept through enqueueWork instead of calling it inside the handler.
            event.registrar("1").playToClient(Hit.TYPE, Hit.STREAM_CODEC, (Hit hit, IPayloadContext context) -> context.enqueueWork(() -> ClientHitFeedback.accept(hit)));
        }
    }
    /**
     * Only the given player receives the packet.
     */
    public static void send(ServerPlayer player, Hit hit) {
        PacketDistributor.sendToPlayer(player, hit);
    }
    private HitFeedbackNetwork() {}
}
