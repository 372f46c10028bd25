/*
 * Carries a player's rotations from client to server as a single UTF-8 string, which the server
 * handler splits on commas into integers.
 */
package com.galsato.weaponmaster.setup.networking.server.rotations;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RotationsSPacket(String value) implements CustomPacketPayload {

	public static final Type<RotationsSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "rot1-s"));
	public static final StreamCodec<ByteBuf, RotationsSPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.STRING_UTF8, RotationsSPacket::value,
			RotationsSPacket::new
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
