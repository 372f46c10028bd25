package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.networking.client.handaction.HandActionCPacket;
import com.galsato.weaponmaster.setup.networking.client.itemstack.ItemStackCPacket;
import com.galsato.weaponmaster.setup.networking.client.selectedslot.SelectedSlotCPacket;
import com.galsato.weaponmaster.setup.networking.server.handaction.HandActionSPacket;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncTest {
    @TempDir
    Path gameDir;

    /** The client's copy of a server player. */
    private static PlayerData onClient(StandInGame game, ServerPlayer player) {
        return game.client.level.players().stream().filter(p -> p.getUUID().equals(player.getUUID()))
                .findFirst().orElseThrow().getPlayerData();
    }

    /**
     * Expected sync payload: the item by its numeric id, the display slot, and the owner's UUID
     * string.
     */
    private static ItemStackCPacket item(Item item, int slot, Player owner) {
        return new ItemStackCPacket(Item.getId(item), slot, owner.getStringUUID());
    }

    @Test
    void changesReachPlayersInRangeOnceAndTheAmmoIsClearedOnce() {
        StandInGame game = StandInGame.start(gameDir);
        ServerPlayer steve = game.server.login("Steve", true);
        ServerPlayer near = game.server.login("Alex", false);
        ServerPlayer far = game.server.login("Carl", false);
        // Near stands at x=60 and far at x=70. Near must get every change and far must get
        // nothing.
        near.setPos(60, 0, 0);
        far.setPos(70, 0, 0);
        game.tick(1);
        // Clears what login and the first tick sent, so the queues hold only the changes below.
        List.of(steve, near, far).forEach(p -> p.connection.toClient.clear());

        steve.getInventory().setSelectedSlot(3);
        steve.getInventory().setItem(0, new ItemStack(Items.BOW));
        steve.getInventory().setItem(1, new ItemStack(Items.CROSSBOW)); // would take the held firework
        // Slot 40 is the offhand in vanilla's Inventory, and this item is expected in display slot
        // 9.
        steve.getInventory().setItem(40, new ItemStack(Items.FIREWORK_ROCKET));
        // The arrows in slot 20 are expected in display slot 10, as the ammo of the bow in slot 0.
        steve.getInventory().setItem(20, new ItemStack(Items.ARROW, 5));
        game.tick(1);
        List<Object> changes = List.of(new SelectedSlotCPacket(3, steve.getStringUUID()), item(Items.BOW, 0, steve),
                item(Items.CROSSBOW, 1, steve), item(Items.FIREWORK_ROCKET, 9, steve), item(Items.ARROW, 10, steve));
        for (ServerPlayer receiver : List.of(steve, near)) {
            // Steve and near must each get exactly these five payloads, in this order.
            assertEquals(changes, List.copyOf(receiver.connection.toClient), receiver.getName().getString());
        }
        assertEquals(List.of(), far.connection.toClient);
        PlayerData copy = onClient(game, steve);
        assertEquals(3, copy.selectedSlot);
        assertSame(Items.BOW, copy.inventory[0].getItem());
        assertSame(Items.FIREWORK_ROCKET, copy.inventory[9].getItem());
        assertSame(Items.ARROW, copy.inventory[10].getItem());

        game.tick(3); // nothing changed: nothing more is sent, and the ammo is the first weapon's
        assertEquals(changes, List.copyOf(near.connection.toClient));

        steve.getInventory().setItem(0, ItemStack.EMPTY);
        steve.getInventory().setItem(1, ItemStack.EMPTY);
        game.tick(3);
        // Emptying both weapons sends AIR for slots 0 and 1 and clears ammo slot 10 once, although
        // the arrows stay in slot 20.
        assertEquals(List.of(item(Items.AIR, 0, steve), item(Items.AIR, 1, steve), item(Items.AIR, 10, steve)),
                near.connection.toClient.subList(changes.size(), near.connection.toClient.size()));
        assertTrue(onClient(game, steve).inventory[10].isEmpty());
        assertEquals(List.of(), far.connection.toClient);
    }

    @Test
    void trackingRespawnAndDimensionChangeSendAllStoredData() {
        StandInGame game = StandInGame.start(gameDir);
        // Set before anyone logs in, so the 7 must reach clients along with the rest of the data.
        ConfigHolder.COMMON.hideTick.set(7);
        ServerPlayer alex = game.server.login("Alex", false);
        alex.getInventory().setItem(0, new ItemStack(Items.MACE));
        alex.getInventory().setSelectedSlot(4);
        game.tick(1);

        ServerPlayer steve = game.server.login("Steve", true);
        PlayerData alexCopy = onClient(game, alex); // the new client learns Alex's data by tracking him
        assertSame(Items.MACE, alexCopy.inventory[0].getItem());
        assertEquals(4, alexCopy.selectedSlot);

        steve.getInventory().setItem(0, new ItemStack(Items.BOW));
        game.tick(1);
        PlayerData stored = steve.getPlayerData();
        // Respawn returns a new ServerPlayer, which must carry the same PlayerData object.
        ServerPlayer fresh = game.server.respawn(steve);
        assertSame(stored, fresh.getPlayerData());
        // Read from game.client.player after the respawn, and read again after the dimension
        // change.
        PlayerData own = game.client.player.getPlayerData();
        assertEquals(7, own.hideTick);
        assertSame(Items.BOW, own.inventory[0].getItem());
        assertSame(Items.MACE, onClient(game, alex).inventory[0].getItem());

        game.server.changeDimension(fresh, "minecraft:the_nether");
        own = game.client.player.getPlayerData();
        assertEquals(7, own.hideTick);
        assertSame(Items.BOW, own.inventory[0].getItem());
    }

    @Test
    void leftClickResetsTheMainHandCounterEverywhereAndItCountsUpToHideTick() {
        StandInGame game = StandInGame.start(gameDir);
        ConfigHolder.COMMON.hideTick.set(5);
        ServerPlayer steve = game.server.login("Steve", true);
        ServerPlayer alex = game.server.login("Alex", false);
        steve.getInventory().setItem(0, new ItemStack(Items.IRON_SWORD));
        steve.getInventory().setItem(40, new ItemStack(Items.SHIELD));
        game.tick(5);
        PlayerData server = steve.getPlayerData();
        PlayerData client = game.client.player.getPlayerData();
        for (PlayerData data : List.of(server, client)) { // held and offhand items now show
            assertTrue(data.lastMainhandHit >= data.hideTick && data.lastOffhandHit >= data.hideTick);
        }

        // Press, then release, of button 0. The pair must yield exactly one
        // HandActionSPacket(true).
        game.client.mouseHandler.onPress(0, 1, 0);
        game.client.mouseHandler.onPress(0, 0, 0);
        assertEquals(List.of(new HandActionSPacket(true)), steve.connection.toServer.stream()
                .filter(HandActionSPacket.class::isInstance).toList());
        assertEquals(List.of(new HandActionCPacket(true, steve.getStringUUID())), alex.connection.toClient.stream()
                .filter(HandActionCPacket.class::isInstance).toList());
        // Both sides reset the main-hand counter to 1 and leave the offhand counter alone.
        for (PlayerData data : List.of(server, client)) {
            assertEquals(1, data.lastMainhandHit);
            assertTrue(data.lastOffhandHit >= 5);
        }
        game.tick(3);
        // One count per tick: 1 + 3 = 4, still below hideTick 5.
        assertEquals(List.of(4, 4), List.of(server.lastMainhandHit, client.lastMainhandHit)); // still hidden
        game.tick(10);
        // Ten more ticks would give 14, but counting stops at 6, one past hideTick 5.
        assertEquals(List.of(6, 6), List.of(server.lastMainhandHit, client.lastMainhandHit)); // shown, stops counting

        game.client.setScreen(new WeaponMasterScreen()); // a click in a paused screen is no hand action
        game.client.mouseHandler.onPress(0, 1, 0);
        game.client.mouseHandler.onPress(0, 0, 0);
        // Still only the packet from the first click.
        assertEquals(1, steve.connection.toServer.stream().filter(HandActionSPacket.class::isInstance).count());
        assertEquals(6, server.lastMainhandHit);
    }
}
