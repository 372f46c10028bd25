// Stand-in for Minecraft's ServerLevel: one dimension of the server, with its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(String dimension) {
        super(false, dimension);
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }
}
