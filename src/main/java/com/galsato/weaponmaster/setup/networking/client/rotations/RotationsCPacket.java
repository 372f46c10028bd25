/*
 * Network payload that carries slot rotations for one player, identified by UUID, as a single
 * string. It also carries a flag that asks the client to save them to its config. TYPE names the
 * channel, and STREAM_CODEC converts the three fields to and from bytes.
 */
package com.galsato.weaponmaster.setup.networking.client.rotations;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RotationsCPacket(String value, boolean setconfig, String uuid) implements CustomPacketPayload {

    /**
     * The identifier under which this payload type is sent and matched to its handler.
     */
    public static final Type<RotationsCPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "rot1-c"));

    /**
     * Encoding and decoding both follow the order value, setconfig, uuid, and that order feeds the
     * constructor. Both sides must agree on it.
     */
    public static final StreamCodec<ByteBuf, RotationsCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, RotationsCPacket::value,
            ByteBufCodecs.BOOL, RotationsCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8, RotationsCPacket::uuid, RotationsCPacket::new

    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE so the network layer can route this payload.
        return TYPE;
    }


}
