package com.galsato.weaponmaster.setup.networking.client.toggle;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Per-slot model toggles (1 means on) for the player with the given UUID, one byte per toggle.
 * setconfig asks the local client to persist them.
 */
public record ToggleCPacket(byte[] value, boolean setconfig, String uuid) implements CustomPacketPayload {
    /**
     * Both sides must register this id for the payload to be routed.
     */
    public static final Type<ToggleCPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "tgl1-c"));

    /**
     * Fields go on the wire as bytes, then flag, then UUID. The constructor takes them in the same
     * order.
     */
    public static final StreamCodec<ByteBuf, ToggleCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BYTE_ARRAY, ToggleCPacket::value,
            ByteBufCodecs.BOOL, ToggleCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8, ToggleCPacket::uuid,
            ToggleCPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
