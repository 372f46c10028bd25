/*
 * Client-to-server payload holding one int, written and read as a 4-byte INT by STREAM_CODEC. The
 * handler in this package never reads the int, so the packet's arrival alone is what starts the
 * copy of common config values into the sender's data.
 */
package com.galsato.weaponmaster.setup.networking.server.getserverconfigsettigns;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record GetServerConfigSettingsSPacket(int value) implements CustomPacketPayload {

    public static final Type<GetServerConfigSettingsSPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "gscs1-s"));

    public static final StreamCodec<ByteBuf, GetServerConfigSettingsSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            GetServerConfigSettingsSPacket::value,
            GetServerConfigSettingsSPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
