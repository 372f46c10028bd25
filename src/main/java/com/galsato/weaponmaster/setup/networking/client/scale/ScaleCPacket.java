/*
 * Network payload that carries scale values for one player, identified by UUID, as a byte array.
 * It also carries a flag that asks the client to save them to its config. STREAM_CODEC writes the
 * fields in a fixed order, and TYPE names the channel.
 */
package com.galsato.weaponmaster.setup.networking.client.scale;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ScaleCPacket(byte[] value, boolean setconfig, String uuid) implements CustomPacketPayload {

    /**
     * The identifier under which this payload type is sent and matched to its handler.
     */
    public static final Type<ScaleCPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "scale1-c"));

    /**
     * Fields are encoded and decoded as value, setconfig, uuid, then passed to the constructor.
     * Both ends must keep this order.
     */
    public static final StreamCodec<ByteBuf, ScaleCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BYTE_ARRAY, ScaleCPacket::value,
            ByteBufCodecs.BOOL, ScaleCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8, ScaleCPacket::uuid, ScaleCPacket::new

    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE so the network layer can route this payload.
        return TYPE;
    }


}
