/*
 * Carries a player's scale values from client to server as a raw byte array, one signed byte per
 * entry, through a single-field codec.
 */
package com.galsato.weaponmaster.setup.networking.server.scale;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ScaleSPacket(byte[] value) implements CustomPacketPayload {

	public static final Type<ScaleSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "scale1-s"));
	public static final StreamCodec<ByteBuf, ScaleSPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.BYTE_ARRAY, ScaleSPacket::value,
			ScaleSPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
