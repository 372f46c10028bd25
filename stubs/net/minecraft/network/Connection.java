// Stand-in for Minecraft's Connection: one player's link between server and client. It keeps, decoded, every payload
// that crossed it; only the connection of the client that runs here hands client-bound payloads on to that client.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class Connection {
    /** True for the connection of the client that runs in this game. */
    public final boolean local;
    public final List<CustomPacketPayload> toClient = new ArrayList<>();
    public final List<CustomPacketPayload> toServer = new ArrayList<>();
    public ServerPlayer player;
    public Component disconnectReason;

    public Connection(boolean local) {
        this.local = local;
    }

    /**
     * This only records the reason; Minecraft's Connection also closes the channel.
     */
    public void disconnect(Component reason) {
        disconnectReason = reason;
    }

    public boolean isConnected() {
        return disconnectReason == null;
    }
}
