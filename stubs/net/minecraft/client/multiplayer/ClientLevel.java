// Stand-in for Minecraft's ClientLevel: the client's copy of a dimension, holding the players it knows.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(String dimension) {
        super(true, dimension);
    }

    @Override
    public List<AbstractClientPlayer> players() {
        return players;
    }
}
