/*
 * Network payload that names one player by UUID and gives that player's selected slot as an int.
 * TYPE names the channel, and STREAM_CODEC writes the int and then the UUID string.
 */
package com.galsato.weaponmaster.setup.networking.client.selectedslot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SelectedSlotCPacket(int value, String uuid) implements CustomPacketPayload {

    /**
     * The identifier under which this payload type is sent and matched to its handler.
     */
    public static final Type<SelectedSlotCPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "ss1-c"));

    /**
     * The int is encoded first and the UUID second, and both are decoded in that order into the
     * constructor. Sender and receiver must match this order.
     */
    public static final StreamCodec<ByteBuf, SelectedSlotCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SelectedSlotCPacket::value,
            ByteBufCodecs.STRING_UTF8, SelectedSlotCPacket::uuid, SelectedSlotCPacket::new

    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE so the network layer can route this payload.
        return TYPE;
    }


}
