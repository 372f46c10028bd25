/*
 * Carries one int from client to server, which the selected-slot handler in this package stores as
 * the sender's selected slot and then rebroadcasts.
 */
package com.galsato.weaponmaster.setup.networking.server.selectedslot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SelectedSlotSPacket(int value) implements CustomPacketPayload {
    /**
     * Payload id; type() returns it so the network layer can pick this codec and handler.
     */
    public static final Type<SelectedSlotSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "ss1-s"));
    /**
     * Writes the single int with ByteBufCodecs.INT and rebuilds the record through its constructor
     * on decode.
     */
    public static final StreamCodec<ByteBuf, SelectedSlotSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SelectedSlotSPacket::value,
            SelectedSlotSPacket::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
