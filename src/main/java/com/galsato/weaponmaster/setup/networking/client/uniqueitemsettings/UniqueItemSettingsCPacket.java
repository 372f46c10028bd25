package com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Sent to clients to set one player's unique item display string; when setconfig is true and the target is the local player, the
 * value is also written to the common config.
 */
public record UniqueItemSettingsCPacket(String value, boolean setconfig, String uuid) implements CustomPacketPayload {
    /**
     * Both sides must register this id for the payload to be routed.
     */
    public static final Type<UniqueItemSettingsCPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "uis1-c"));

    /**
     * Wire order is value, flag, UUID. Both sides must agree on it for decoding.
     */
    public static final StreamCodec<ByteBuf, UniqueItemSettingsCPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, UniqueItemSettingsCPacket::value,
            ByteBufCodecs.BOOL, UniqueItemSettingsCPacket::setconfig,
            ByteBufCodecs.STRING_UTF8, UniqueItemSettingsCPacket::uuid,
            UniqueItemSettingsCPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
