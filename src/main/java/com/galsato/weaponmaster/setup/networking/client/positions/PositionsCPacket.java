/*
 * Network payload that carries slot positions for one player, identified by UUID, as a single
 * string. It also carries a flag that asks the receiving client to save the positions to its
 * config. TYPE names the channel, and STREAM_CODEC converts the three fields to and from bytes.
 */
package com.galsato.weaponmaster.setup.networking.client.positions;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PositionsCPacket(String value, boolean setconfig, String uuid) implements CustomPacketPayload {

    /**
     * The identifier under which this payload type is sent and matched to its handler.
     */
    public static final Type<PositionsCPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "pos1-c"));

    /**
     * Fields are written and read in the order value, setconfig, uuid and then passed to the
     * constructor. Sender and receiver must use this same order.
     */
    public static final StreamCodec<ByteBuf, PositionsCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, PositionsCPacket::value,
            ByteBufCodecs.BOOL, PositionsCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8, PositionsCPacket::uuid, PositionsCPacket::new

    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE so the network layer can route the payload.
        return TYPE;
    }


}
