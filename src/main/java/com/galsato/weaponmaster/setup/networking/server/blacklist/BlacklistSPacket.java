/*
 * Payload a client sends to the server with the blacklist string it wants for its own player. Its
 * codec writes and reads that one value as a UTF-8 string.
 */
package com.galsato.weaponmaster.setup.networking.server.blacklist;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BlacklistSPacket(String value) implements CustomPacketPayload {
    /**
     * The type id bl1-s in the weaponmaster_ydm namespace is the key this payload is registered
     * and dispatched under.
     */
    public static final CustomPacketPayload.Type<BlacklistSPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "bl1-s"));
    public static final StreamCodec<ByteBuf, BlacklistSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, BlacklistSPacket::value,
            BlacklistSPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
