/*
 * Client-to-server payload holding one int hide-tick value, written as a 4-byte INT by
 * STREAM_CODEC. The server handler stores the value as the sender's hideTick and sends it on to
 * the players in the sender's level.
 */
package com.galsato.weaponmaster.setup.networking.server.hidetick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record HideTickSPacket(int value) implements CustomPacketPayload {

    public static final Type<HideTickSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "ht1-s"));

    public static final StreamCodec<ByteBuf, HideTickSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            HideTickSPacket::value,
            HideTickSPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }


}
