// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec into a Netty buffer, decodes it
// on the other side and hands it to that side's handler. An unregistered payload fails as in the game.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Encodes and decodes each payload through its registered codec, records it on the connection and
 * runs its handler before the send returns, on the calling thread, unlike NeoForge, which sends it
 * over the network and handles it later on the receiving side.
 */
public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(player.connection, IPayloadContext.PacketFlow.CLIENTBOUND, payload);
        for (CustomPacketPayload more : payloads) {
            deliver(player.connection, IPayloadContext.PacketFlow.CLIENTBOUND, more);
        }
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Connection connection = Minecraft.getInstance().getConnection();
        if (connection == null) {
            throw new IllegalStateException("Cannot send serverbound payloads while not connected to a server");
        }
        deliver(connection, IPayloadContext.PacketFlow.SERVERBOUND, payload);
        for (CustomPacketPayload more : payloads) {
            deliver(connection, IPayloadContext.PacketFlow.SERVERBOUND, more);
        }
    }

    private static void deliver(Connection connection, IPayloadContext.PacketFlow flow, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.registered().get(payload.type().id());
        if (registration == null) {
            throw new UnsupportedOperationException("Attempted to send payload " + payload.type().id() + " which is not registered");
        }
        CustomPacketPayload decoded = roundTrip(registration, payload);
        if (flow.isClientbound()) {
            connection.toClient.add(decoded);
            // A clientbound payload runs its handler only on a local, connected connection, and is
            // otherwise just recorded.
            if (connection.local && connection.isConnected()) {
                handle(registration, decoded, IPayloadContext.of(Minecraft.getInstance().player, flow, connection));
            }
        } else {
            connection.toServer.add(decoded);
            handle(registration, decoded, IPayloadContext.of(connection.player, flow, connection));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T roundTrip(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        ByteBuf buffer = Unpooled.buffer();
        try {
            registration.codec().encode(buffer, (T) payload);
            T decoded = registration.codec().decode(buffer);
            if (buffer.isReadable()) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
            }
            return decoded;
        } finally {
            buffer.release();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload, IPayloadContext context) {
        registration.handler().handle((T) payload, context);
    }
}
