/*
 * Checks the login handshake that copies a client's config into the server's per-player data and
 * out to every client's copy of that player. Each test starts a StandInGame in its own temporary
 * directory, logs players in and sends handshake or list packets through Networking. It then
 * compares the server's PlayerData with each client copy through assertCopiesMatchServer. The
 * tests depend on the config values set before login being what the client sends, and on the
 * static multiplayer flag being cleared before each start.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.client.blacklist.BlacklistCPacket;
import com.galsato.weaponmaster.setup.networking.client.hidetick.HideTickCPacket;
import com.galsato.weaponmaster.setup.networking.client.sendhandshake.SendHandshakeCPacket;
import com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings.UniqueItemSettingsCPacket;
import com.galsato.weaponmaster.setup.networking.client.whitelist.WhitelistCPacket;
import com.galsato.weaponmaster.setup.networking.server.blacklist.BlacklistSPacket;
import com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings.UniqueItemSettingsSPacket;
import com.galsato.weaponmaster.setup.networking.server.whitelist.WhitelistSPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HandshakeTest {
    @TempDir
    Path gameDir;

    StandInGame game;

    @BeforeEach
    void startGame() {
        game = StandInGame.start(gameDir);
        // The static flag keeps its value across tests in the same JVM, so it is cleared before
        // each one.
        WeaponMasterMod.isMultiplayer = false;
    }

    @Test
    void loginHandshakeSendsTheClientsConfigAndItemsToTheServerAndEveryCopy() {
        // Set before login so that the login handshake carries them. Toggle 3 set to false arrives
        // on the server as 0 in toggleSlots.
        ConfigHolder.COMMON.positions[4].set(11);
        ConfigHolder.COMMON.rotations[7].set(-45);
        ConfigHolder.COMMON.scale[2].set(9);
        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[3].set(false);
        ConfigHolder.COMMON.hideTick.set(40);
        ConfigHolder.COMMON.slot_attachment.set("1-head");
        ConfigHolder.COMMON.whitelist.set("minecraft:stick");
        ConfigHolder.COMMON.uniqueItemDisplay.set("minecraft:bow,1,2,3,0,0,0,5,1");

        // Steve is logged in with true and Alex with false; Steve's client state is read from
        // game.client.player below, while Alex has no client.
        ServerPlayer steve = game.server.login("Steve", true);
        ServerPlayer alex = game.server.login("Alex", false);
        // Two logged-in players make the game multiplayer; after Steve logs out, the single
        // remaining player no longer does.
        assertTrue(WeaponMasterMod.isMultiplayer());
        PlayerData stored = data(steve);
        // Each entry checks one field the handshake carries, from a different setting, so a missed
        // field fails here.
        assertEquals(List.of(11, -45, 9, 0, 40, "1-head", "minecraft:stick", "minecraft:bow,1,2,3,0,0,0,5,1"),
                List.of(stored.positions[4], stored.rotations[7], stored.scale[2], stored.toggleSlots[3], stored.hideTick,
                        stored.slotAttachments, stored.whitelist, stored.uniqueItemDisplay));
        assertCopiesMatchServer(2);
        // Alex has no client here; his connection still hears Steve's values.
        assertTrue(alex.connection.toClient.contains(new HideTickCPacket(40, false, steve.getStringUUID())));

        // The displayed items the client answers with: hotbar, offhand (9) and the hotbar bow's ammo (10).
        for (Player side : List.of(steve, game.client.player)) {
            // Set on both sides: the client's player answers the handshake with its own inventory,
            // and the server's Steve is what the copies are compared against. Slot 20 is outside
            // the hotbar, and 40 is the offhand.
            side.getInventory().setItem(0, new ItemStack(Items.BOW));
            side.getInventory().setItem(20, new ItemStack(Items.ARROW, 5));
            side.getInventory().setItem(40, new ItemStack(Items.SHIELD));
            // Index 4 is left empty, and it comes back as selectedSlot 4 in the stored data.
            side.getInventory().setSelectedSlot(4);
        }
        // Sizes taken before the handshake, so the sublists below hold only the messages it
        // caused.
        int answered = steve.connection.toServer.size(), told = alex.connection.toClient.size();
        Networking.sendToClient(new SendHandshakeCPacket(steve.getStringUUID()), steve);
        // The client answers each setting and item once, and the server tells Alex each once.
        for (List<?> sent : List.of(steve.connection.toServer.subList(answered, steve.connection.toServer.size()),
                alex.connection.toClient.subList(told, alex.connection.toClient.size()))) {
            // A distinct count equal to the size means no equal payload was sent twice on either
            // connection.
            assertEquals(sent.stream().distinct().count(), sent.size());
        }
        // The hotbar bow lands in display slot 0, the offhand shield in 9, and the arrows found in
        // slot 20 in 10.
        assertEquals(List.of(Items.BOW, Items.SHIELD, Items.ARROW, 4),
                List.of(stored.inventory[0].getItem(), stored.inventory[9].getItem(), stored.inventory[10].getItem(), stored.selectedSlot));
        assertCopiesMatchServer(2);

        // The logout removes Steve, leaving only Alex on the server.
        game.server.logout(steve);
        assertFalse(WeaponMasterMod.isMultiplayer());
    }

    @Test
    void handshakeForAPlayerTheClientDoesNotHoldChangesNothing() {
        ServerPlayer steve = game.server.login("Steve", true);
        // Cleared after login so the assert below shows whether this handshake sets the flag
        // again.
        WeaponMasterMod.isMultiplayer = false;
        int sent = steve.connection.toServer.size();
        // Changed after login, so a handshake that reached Steve's client would send 40; the
        // stored value stays at its default of 200.
        ConfigHolder.COMMON.hideTick.set(40);

        // A random UUID belongs to no player the client holds, so the client neither answers nor
        // changes anything.
        Networking.sendToClient(new SendHandshakeCPacket(UUID.randomUUID().toString()), steve);
        assertFalse(WeaponMasterMod.isMultiplayer());
        assertEquals(sent, steve.connection.toServer.size());
        assertEquals(200, data(steve).hideTick);
        // The unmatched UUID must not end in a disconnect either.
        assertTrue(steve.connection.isConnected());
    }

    @Test
    void blankListsArriveAsEmptyOnTheServerAndOnTheClient() {
        // Blank config strings go out at login, and both the server and Steve's client copy store
        // them as "empty".
        ConfigHolder.COMMON.whitelist.set("");
        ConfigHolder.COMMON.blacklist.set("");
        ConfigHolder.COMMON.uniqueItemDisplay.set("");
        ServerPlayer steve = game.server.login("Steve", true);
        PlayerData stored = data(steve);
        assertEquals(List.of("empty", "empty", "empty"), List.of(stored.whitelist, stored.blacklist, stored.uniqueItemDisplay));
        assertCopiesMatchServer(1);

        // The server's relays are never blank, so a blank list is sent to the client as the server sends any list.
        Networking.sendToServer(new WhitelistSPacket("minecraft:stick"));
        Networking.sendToServer(new BlacklistSPacket("minecraft:bow"));
        Networking.sendToServer(new UniqueItemSettingsSPacket("minecraft:bow,1,2,3,0,0,0,5,1"));
        // The client's copy of Steve must receive each relayed list from the server.
        PlayerData copy = data(game.client.player);
        assertEquals(List.of("minecraft:stick", "minecraft:bow", "minecraft:bow,1,2,3,0,0,0,5,1"),
                List.of(copy.whitelist, copy.blacklist, copy.uniqueItemDisplay));
        String uuid = steve.getStringUUID();
        // Blank values sent straight to the client are turned into "empty" by each client handler,
        // in the same way the server stores them.
        Networking.sendToClient(new WhitelistCPacket("", false, uuid), steve);
        Networking.sendToClient(new BlacklistCPacket("", false, uuid), steve);
        Networking.sendToClient(new UniqueItemSettingsCPacket("", false, uuid), steve);
        assertEquals(List.of("empty", "empty", "empty"), List.of(copy.whitelist, copy.blacklist, copy.uniqueItemDisplay));
    }

    private static PlayerData data(Player player) {
        return ((IPlayerData) player).getPlayerData();
    }

    /** Each player the client knows holds the same data as that player on the server. */
    private void assertCopiesMatchServer(int players) {
        List<? extends AbstractClientPlayer> copies = game.client.level.players();
        // The count catches a client copy of a player the server never logged in, as well as a
        // missing one.
        assertEquals(players, copies.size());
        for (AbstractClientPlayer copy : copies) {
            // Finds the server player with the same UUID; a copy with no server counterpart throws
            // there.
            PlayerData expected = data(game.server.getPlayers().stream().filter(p -> p.getUUID().equals(copy.getUUID())).findFirst().orElseThrow());
            PlayerData actual = data(copy);
            assertArrayEquals(expected.positions, actual.positions);
            assertArrayEquals(expected.rotations, actual.rotations);
            assertArrayEquals(expected.scale, actual.scale);
            assertArrayEquals(expected.toggleSlots, actual.toggleSlots);
            for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
                // Compares the item ids rather than the stacks, for every display slot, with the
                // slot index in the failure message.
                assertEquals(Item.getId(expected.inventory[i].getItem()), Item.getId(actual.inventory[i].getItem()), "slot " + i);
            }
            assertEquals(List.of(expected.hideTick, expected.selectedSlot, expected.slotAttachments, expected.mover,
                            expected.blacklist, expected.whitelist, expected.uniqueItemDisplay),
                    List.of(actual.hideTick, actual.selectedSlot, actual.slotAttachments, actual.mover,
                            actual.blacklist, actual.whitelist, actual.uniqueItemDisplay));
        }
    }
}
