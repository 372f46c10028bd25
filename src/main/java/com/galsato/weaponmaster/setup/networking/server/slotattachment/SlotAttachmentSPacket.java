/*
 * Carries one UTF-8 string from client to server for the slot-attachment handler in this package,
 * which checks it and may replace it with the configured value.
 */
package com.galsato.weaponmaster.setup.networking.server.slotattachment;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SlotAttachmentSPacket(String value) implements CustomPacketPayload {
    /**
     * Payload id; type() returns it so the matching codec and handler are chosen for this record.
     */
    public static final Type<SlotAttachmentSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "sa1-s"));
    /**
     * STRING_UTF8 writes a length-prefixed string; decode passes it back through the record
     * constructor.
     */
    public static final StreamCodec<ByteBuf, SlotAttachmentSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SlotAttachmentSPacket::value,
            SlotAttachmentSPacket::new
    );
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
