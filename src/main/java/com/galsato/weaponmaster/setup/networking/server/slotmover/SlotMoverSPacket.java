/*
 * Carries one UTF-8 string from client to server for the mover handler in this package, which
 * checks it and may replace it with the configured mover.
 */
package com.galsato.weaponmaster.setup.networking.server.slotmover;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SlotMoverSPacket(String value) implements CustomPacketPayload {
    /**
     * Payload id; type() returns it so this codec and its handler are chosen.
     */
    public static final Type<SlotMoverSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "sm1-s"));
    /**
     * STRING_UTF8 writes a length-prefixed string; decode rebuilds the record through its
     * constructor.
     */
    public static final StreamCodec<ByteBuf, SlotMoverSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SlotMoverSPacket::value,
            SlotMoverSPacket::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
