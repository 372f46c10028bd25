package com.galsato.weaponmaster.setup.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client side of a server-bound payload: a copy that reaches a client is accepted and ignored.
 */
public class EmptyClientPayloadHandler {
    /**
     * This does nothing: no state changes and no reply, whatever the payload holds.
     */
    public static void handleData(final CustomPacketPayload data, final IPayloadContext context) {
    }
}
