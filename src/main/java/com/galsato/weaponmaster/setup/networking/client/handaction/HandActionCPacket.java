/*
 * Server-to-client payload naming a player by UUID string, with a flag that picks the main hand
 * (true) or the off hand (false).
 */
package com.galsato.weaponmaster.setup.networking.client.handaction;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record HandActionCPacket(boolean value, String uuid)  implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<HandActionCPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "ha1-c"));

    /**
     * Encoded as one boolean byte followed by a length-prefixed UTF-8 uuid, in this order, under
     * the channel id weaponmaster_ydm:ha1-c taken from TYPE.
     */
    public static final StreamCodec<ByteBuf, HandActionCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            HandActionCPacket::value,
            ByteBufCodecs.STRING_UTF8,
            HandActionCPacket::uuid,
            HandActionCPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }


}
