// Stand-in for Minecraft's AbstractClientPlayer: a player as the client knows it.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Always WIDE here, while the game takes the model from the player's skin, which may be SLIM.
     */
    private final PlayerSkin.Model skinModel = PlayerSkin.Model.WIDE;

    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public PlayerSkin.Model getSkinModel() {
        return skinModel;
    }
}
