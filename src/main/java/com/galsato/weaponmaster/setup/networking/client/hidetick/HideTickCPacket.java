/*
 * Server-to-client payload carrying an int hideTick value for the player named by a UUID string,
 * plus a flag telling the receiving client whether to keep it in its own config.
 */
package com.galsato.weaponmaster.setup.networking.client.hidetick;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record HideTickCPacket(int value, boolean setconfig, String uuid)  implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<HideTickCPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "ht1-c"));

    /**
     * Wire order is a four-byte int, then a one-byte boolean, then a length-prefixed UTF-8 uuid; a
     * change here must be matched on both ends.
     */
    public static final StreamCodec<ByteBuf, HideTickCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            HideTickCPacket::value,
            ByteBufCodecs.BOOL,
            HideTickCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8,
            HideTickCPacket::uuid,
            HideTickCPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }


}
