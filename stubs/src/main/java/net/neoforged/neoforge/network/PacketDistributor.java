// Stand-in for NeoForge's PacketDistributor (stubs/, not NeoForge's code): encodes the payload
// with its registered codec, prints the packet, decodes it and hands it to the client handler,
// whose queued work runs at once on the stand-in's single thread.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var registered = PayloadRegistrar.PLAY_TO_CLIENT.get(payload.type());
        if (registered == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        deliver(player, registered, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, PayloadRegistrar.Registered<T> registered, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registered.codec().encode(buffer, (T) payload);
        System.out.printf("[network] %s to %s, %d bytes%n", payload.type().id(), player, buffer.readableBytes());
        registered.handler().handle(registered.codec().decode(buffer), Runnable::run);
    }
}
