/*
 * Payload carrying a slot mover string, a save-to-config flag and the target player's UUID,
 * registered under "sm1-c". Its codec writes the three fields in that order and rebuilds the
 * record through its constructor.
 */
package com.galsato.weaponmaster.setup.networking.client.slotmover;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SlotMoverCPacket(String value, boolean setconfig, String uuid) implements CustomPacketPayload {
    public static final Type<SlotMoverCPacket> TYPE =
            new Type<SlotMoverCPacket>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "sm1-c"));
    public static final StreamCodec<ByteBuf, SlotMoverCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SlotMoverCPacket::value,
            ByteBufCodecs.BOOL, SlotMoverCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8, SlotMoverCPacket::uuid,
            SlotMoverCPacket::new);


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
