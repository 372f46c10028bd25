// Stand-in for Minecraft's ServerPlayer: a player on the server, with the connection to its client.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Connection connection;

    public ServerPlayer(ServerLevel level, UUID uuid, String name, Connection connection) {
        super(level, uuid, name);
        this.connection = connection;
        connection.player = this;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
