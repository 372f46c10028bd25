/*
 * Server-to-client payload naming one player by UUID string, carrying that player's blacklist
 * string and a flag asking the receiving client to also store it in its own config.
 */
package com.galsato.weaponmaster.setup.networking.client.blacklist;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BlacklistCPacket(String value, boolean setconfig, String uuid)  implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BlacklistCPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "bl1-c"));

    /**
     * Wire layout follows this order: a length-prefixed UTF-8 value, a one-byte flag, then a
     * length-prefixed UTF-8 uuid, so both ends must encode and decode in the same sequence.
     */
    public static final StreamCodec<ByteBuf, BlacklistCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            BlacklistCPacket::value,
            ByteBufCodecs.BOOL,
            BlacklistCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8,
            BlacklistCPacket::uuid,
            BlacklistCPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }


}
