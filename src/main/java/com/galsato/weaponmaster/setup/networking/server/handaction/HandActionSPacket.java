/*
 * Client-to-server payload holding one boolean, encoded by ByteBufCodecs.BOOL. The server handler
 * treats true as a main-hand action and false as an off-hand action.
 */
package com.galsato.weaponmaster.setup.networking.server.handaction;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record HandActionSPacket(boolean value) implements CustomPacketPayload {

    public static final Type<HandActionSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "ha1-s"));

    public static final StreamCodec<ByteBuf, HandActionSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            HandActionSPacket::value,
            HandActionSPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
