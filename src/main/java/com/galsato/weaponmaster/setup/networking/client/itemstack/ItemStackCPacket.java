/*
 * Server-to-client payload telling the client which item, given by numeric id, to place in which
 * inventory slot of the player named by a UUID string.
 */
package com.galsato.weaponmaster.setup.networking.client.itemstack;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ItemStackCPacket(int itemID, int slot, String uuid)  implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ItemStackCPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "is1-c"));

    /**
     * Encoded as two four-byte ints, itemID then slot, followed by a length-prefixed UTF-8 uuid,
     * under the channel id weaponmaster_ydm:is1-c.
     */
    public static final StreamCodec<ByteBuf, ItemStackCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            ItemStackCPacket::itemID,
            ByteBufCodecs.INT,
            ItemStackCPacket::slot,
            ByteBufCodecs.STRING_UTF8,
            ItemStackCPacket::uuid,
            ItemStackCPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }


}
