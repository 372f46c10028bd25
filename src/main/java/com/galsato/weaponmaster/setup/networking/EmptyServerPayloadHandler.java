package com.galsato.weaponmaster.setup.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server side of a client-bound payload: a copy that reaches the server is accepted and ignored.
 */
public class EmptyServerPayloadHandler {
    /**
     * This does nothing: no state changes and no reply, whatever the payload holds.
     */
    public static void handleData(final CustomPacketPayload data, final IPayloadContext context) {
    }
}
