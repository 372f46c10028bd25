/*
 * Payload holding one player UUID as text, registered under the "sh1-c" id. Its codec writes and
 * reads only that UTF-8 string, and ClientPayloadHandler.handleData uses the UUID to find the
 * player in the client level.
 */
package com.galsato.weaponmaster.setup.networking.client.sendhandshake;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SendHandshakeCPacket(String uuid) implements CustomPacketPayload {
    public static final Type<SendHandshakeCPacket> TYPE =
            new Type<SendHandshakeCPacket>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "sh1-c"));
    public static final StreamCodec<ByteBuf, SendHandshakeCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SendHandshakeCPacket::uuid,
            SendHandshakeCPacket::new);


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
