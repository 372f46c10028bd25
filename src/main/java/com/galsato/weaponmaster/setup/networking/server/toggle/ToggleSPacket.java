/*
 * Carries a byte array of per-slot toggle flags from client to server for the toggle handler in
 * this package, which stores and rebroadcasts them.
 */
package com.galsato.weaponmaster.setup.networking.server.toggle;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ToggleSPacket(byte[] value) implements CustomPacketPayload {
    /**
     * Payload id; type() returns it so the network layer picks this codec.
     */
    public static final Type<ToggleSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "tgl1-s"));
    /**
     * BYTE_ARRAY writes a length-prefixed array and rebuilds the record through its constructor on
     * decode.
     */
    public static final StreamCodec<ByteBuf, ToggleSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BYTE_ARRAY, ToggleSPacket::value,
            ToggleSPacket::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
