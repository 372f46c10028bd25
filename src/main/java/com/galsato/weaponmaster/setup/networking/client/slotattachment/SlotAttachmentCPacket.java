/*
 * Payload carrying a slot attachment string, a flag for whether the client should save it to its
 * config, and the target player's UUID. It is registered under "sa1-c".
 */
package com.galsato.weaponmaster.setup.networking.client.slotattachment;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SlotAttachmentCPacket(String value, boolean setconfig, String uuid) implements CustomPacketPayload {
    public static final Type<SlotAttachmentCPacket> TYPE =
            new Type<SlotAttachmentCPacket>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "sa1-c"));
    /**
     * Fields are encoded in the order value, setconfig, uuid, which is the order the record
     * constructor is called with when decoding.
     */
    public static final StreamCodec<ByteBuf, SlotAttachmentCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SlotAttachmentCPacket::value,
            ByteBufCodecs.BOOL, SlotAttachmentCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8, SlotAttachmentCPacket::uuid,
            SlotAttachmentCPacket::new);


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
