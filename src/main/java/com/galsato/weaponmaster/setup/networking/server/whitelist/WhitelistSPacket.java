/*
 * Carries one string, the whitelist value, to the server, where the whitelist handler stores it.
 */
package com.galsato.weaponmaster.setup.networking.server.whitelist;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record WhitelistSPacket(String value) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WhitelistSPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "wl1-s"));
    /**
     * The payload is written and read as a single UTF-8 string and rebuilt with the record
     * constructor.
     */
    public static final StreamCodec<ByteBuf, WhitelistSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, WhitelistSPacket::value,
            WhitelistSPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        // The payload is matched to its handler by TYPE.
        return TYPE;
    }

}
