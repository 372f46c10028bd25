// Stand-in for NeoForge's DirectionalPayloadHandler: one handler for payloads arriving at the client, one for the server.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record DirectionalPayloadHandler<T extends CustomPacketPayload>(IPayloadHandler<T> clientSide, IPayloadHandler<T> serverSide) implements IPayloadHandler<T> {
    @Override
    public void handle(T payload, IPayloadContext context) {
        (context.flow().isClientbound() ? clientSide : serverSide).handle(payload, context);
    }
}
