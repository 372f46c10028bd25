/*
 * Carries an item id and an inventory slot index from client to server as a custom payload. The
 * codec writes the two ints in declaration order, itemID then slot, and rebuilds the record
 * through its constructor on receipt.
 */
package com.galsato.weaponmaster.setup.networking.server.itemstack;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ItemStackSPacket(int itemID, int slot) implements CustomPacketPayload {

	public static final Type<ItemStackSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "is1-s"));
	public static final StreamCodec<ByteBuf, ItemStackSPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, ItemStackSPacket::itemID,
			ByteBufCodecs.INT, ItemStackSPacket::slot,
			ItemStackSPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
