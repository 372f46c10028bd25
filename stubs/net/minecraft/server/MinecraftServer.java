// Stand-in for Minecraft's integrated server: its levels and players, and the session events the game posts (login,
// logout, tick, tracking, respawn, dimension change), in the game's order. It also plays the part of the packets that
// keep the one client's level in step: the client's own player, a remote player for each other player in its level,
// and the inventories, positions and item use of those players.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    public static final String OVERWORLD = "minecraft:overworld";
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();

    public ServerLevel getLevel(String dimension) {
        // Creates any missing level here; Minecraft's getLevel returns null for an unknown
        // dimension.
        return levels.computeIfAbsent(dimension, ServerLevel::new);
    }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> players = new ArrayList<>();
        levels.values().forEach(level -> players.addAll(level.players()));
        return players;
    }

    /** Logs a player in; withClient makes it the player of the client that runs in this game. */
    public ServerPlayer login(String name, boolean withClient) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerLevel level = getLevel(OVERWORLD);
        ServerPlayer player = new ServerPlayer(level, uuid, name, new Connection(withClient));
        if (withClient) {
            Minecraft minecraft = Minecraft.getInstance();
            minecraft.setConnection(player.connection);
            newClientPlayer(player);
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        }
        level.players().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        startTracking(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().players().remove(player);
        Minecraft minecraft = Minecraft.getInstance();
        if (player.connection.local) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            minecraft.setScreen(null);
            minecraft.level = null;
            minecraft.player = null;
            minecraft.setConnection(null);
        } else {
            forgetOnClient(player);
        }
    }

    /** One server tick, then one client tick: every player is ticked between its Pre and Post tick events. */
    public void tick() {
        for (ServerPlayer player : getPlayers()) {
            tickPlayer(player);
        }
        syncClient();
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null) {
            for (AbstractClientPlayer player : List.copyOf(minecraft.level.players())) {
                tickPlayer(player);
            }
        }
    }

    /** The player dies and respawns: a new player object takes the old one's place, as in the game. */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer fresh = new ServerPlayer(dead.serverLevel(), dead.getUUID(), dead.getName().getString(), dead.connection);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, dead));
        List<ServerPlayer> players = dead.serverLevel().players();
        players.set(players.indexOf(dead), fresh);
        if (fresh.connection.local) {
            newClientPlayer(fresh);
        } else {
            forgetOnClient(dead);
        }
        startTracking(fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    public void changeDimension(ServerPlayer player, String dimension) {
        player.serverLevel().players().remove(player);
        ServerLevel target = getLevel(dimension);
        player.setLevel(target);
        target.players().add(player);
        if (player.connection.local) {
            newClientPlayer(player);
        } else {
            forgetOnClient(player);
        }
        startTracking(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    private static void tickPlayer(Player player) {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
        player.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
    }

    /** The client gets a fresh level and own player, as after joining, respawning or changing dimension. */
    private void newClientPlayer(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || !minecraft.level.dimension().equals(player.level().dimension())) {
            minecraft.level = new ClientLevel(player.level().dimension());
        }
        minecraft.level.players().removeIf(known -> known.getUUID().equals(player.getUUID()));
        minecraft.player = new LocalPlayer(minecraft.level, player.getUUID(), player.getName().getString());
        minecraft.level.players().add(minecraft.player);
        syncClient();
    }

    /** Every other player in the level and this one start tracking each other. */
    private void startTracking(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        for (ServerPlayer other : List.copyOf(player.serverLevel().players())) {
            if (other == player) {
                continue;
            }
            if (other.connection.local) {
                minecraft.level.players().add(new RemotePlayer(minecraft.level, player.getUUID(), player.getName().getString()));
            } else if (player.connection.local) {
                minecraft.level.players().add(new RemotePlayer(minecraft.level, other.getUUID(), other.getName().getString()));
            }
            syncClient();
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
            NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
        }
    }

    private void forgetOnClient(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null) {
            minecraft.level.players().removeIf(known -> known != minecraft.player && known.getUUID().equals(player.getUUID()));
        }
    }

    /** What the game's entity packets do: the client's copies take the server players' inventories, places and item use. */
    private void syncClient() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        for (AbstractClientPlayer copy : minecraft.level.players()) {
            for (ServerPlayer player : getPlayers()) {
                if (player.getUUID().equals(copy.getUUID())) {
                    // The whole inventory of every player is copied here; the game sends other
                    // players' clients only their equipment.
                    copy.getInventory().replaceWith(player.getInventory());
                    copy.setPos(player.getX(), player.getY(), player.getZ());
                    copy.setMainArm(player.getMainArm());
                    if (player.isUsingItem()) {
                        copy.startUsingItem(player.getUsedItemHand());
                    } else {
                        copy.stopUsingItem();
                    }
                }
            }
        }
    }
}
