/*
 * Carries a single string to the server for the unique item display setting. The handler in this
 * package reads it through value().
 */
package com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record UniqueItemSettingsSPacket(String value) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<UniqueItemSettingsSPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "uis1-s"));
    /**
     * Writes and reads the record as one UTF-8 string and rebuilds it through the record
     * constructor.
     */
    public static final StreamCodec<ByteBuf, UniqueItemSettingsSPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, UniqueItemSettingsSPacket::value,
            UniqueItemSettingsSPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        // The handler is matched to this payload by TYPE.
        return TYPE;
    }

}
