package com.galsato.weaponmaster;

import static com.google.common.collect.Iterables.concat;
import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.blacklist.BlacklistSPacket;
import com.galsato.weaponmaster.setup.networking.server.getserverconfigsettigns.GetServerConfigSettingsSPacket;
import com.galsato.weaponmaster.setup.networking.server.positions.PositionsSPacket;
import com.galsato.weaponmaster.setup.networking.server.rotations.RotationsSPacket;
import com.galsato.weaponmaster.setup.networking.server.scale.ScaleSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotattachment.SlotAttachmentSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotmover.SlotMoverSPacket;
import com.galsato.weaponmaster.setup.networking.server.toggle.ToggleSPacket;
import com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings.UniqueItemSettingsSPacket;
import com.galsato.weaponmaster.setup.networking.server.whitelist.WhitelistSPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;

import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.StandInGame;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerRulesTest {
    /**
     * Item id used as the client's value in the blacklist, whitelist and unique-item payloads.
     */
    static final String STICK = "minecraft:stick";
    @TempDir
    Path gameDir;
    StandInGame game;
    ServerPlayer steve;
    ServerPlayer alex;

    /** A setting the client sends, the flag for it, where player data keeps it, and the server's value. */
    record Rule(ModConfigSpec.BooleanValue flag, CustomPacketPayload sent, Function<PlayerData, Object> stored, Object server) {}

    /**
     * JUnit runs this before each test, so every test gets a new game and two new players in its
     * own temporary folder.
     */
    @BeforeEach
    void join() {
        game = StandInGame.start(gameDir);
        steve = game.server.login("Steve", true);
        alex = game.server.login("Alex", false);
    }

    @Test
    void eachRuleEnforcesTheServersValueWhenOffAndKeepsTheClientsWhenOn() throws Exception {
        var c = ConfigHolder.COMMON;
        // One byte per display slot, all 5, so its text is "5,5,..." with maxDisplaySlotNum
        // entries.
        byte[] scale = new byte[WeaponMasterMod.maxDisplaySlotNum];
        Arrays.fill(scale, (byte) 5);
        // Positions and rotations share CAN_CHANGE_POS_AND_ROT and send 39 numbers each (100 to
        // 138 and 1 to 39). The toggles are 14 zero bytes, which text writes as 0, as it writes a
        // false config flag.
        List<Rule> rules = List.of(
                new Rule(c.CAN_CHANGE_POS_AND_ROT, new PositionsSPacket(text(IntStream.range(100, 139).toArray())), d -> d.positions, c.positions),
                new Rule(c.CAN_CHANGE_POS_AND_ROT, new RotationsSPacket(text(IntStream.range(1, 40).toArray())), d -> d.rotations, c.rotations),
                new Rule(c.CAN_CHANGE_SCALE, new ScaleSPacket(scale), d -> d.scale, c.scale),
                new Rule(c.CAN_HIDE_ITEMS, new ToggleSPacket(new byte[14]), d -> d.toggleSlots, c.TOGGLE_SLOT_MODEL),
                new Rule(c.CAN_CHANGE_ATTACHMENT, new SlotAttachmentSPacket("1-head"), d -> d.slotAttachments, c.slot_attachment),
                new Rule(c.CAN_CHANGE_MOVERS, new SlotMoverSPacket("none;z;-"), d -> d.mover, c.slotMover),
                new Rule(c.CAN_CHANGE_BLACKLIST, new BlacklistSPacket(STICK), d -> d.blacklist, c.blacklist),
                new Rule(c.CAN_CHANGE_WHITELIST, new WhitelistSPacket(STICK), d -> d.whitelist, c.whitelist),
                new Rule(c.CAN_CHANGE_UNIQUE_ITEM_SETTINGS, new UniqueItemSettingsSPacket(STICK + ",1,2,3,0,0,0,0,1"), d -> d.uniqueItemDisplay, c.uniqueItemDisplay));
        for (Rule rule : rules) {
            // Reads the payload's value accessor, so every payload type listed above needs one or
            // field throws.
            String clients = text(field(rule.sent(), "value"));
            // If the client's value equalled the server's, the off and on cases could not be told
            // apart.
            assertNotEquals(text(rule.server()), clients);
            // Off first, then on. The flag is set again for each rule, so the state one rule
            // leaves does not carry into the next.
            for (boolean allowed : new boolean[] {false, true}) {
                rule.flag().set(allowed);
                // Queue sizes before the send, so told looks only at the payloads this send adds.
                int toSteve = steve.connection.toClient.size();
                int toAlex = alex.connection.toClient.size();
                Networking.sendToServer(rule.sent());
                // With the flag off, the server's config value replaces what the client sent. With
                // it on, the client's text is kept.
                String expected = allowed ? clients : text(rule.server());
                // Players are told by the sent payload's client-bound twin, XCPacket for XSPacket.
                String kind = rule.sent().getClass().getSimpleName().replace("SPacket", "CPacket");
                String what = rule.flag().getPath() + "=" + allowed + ", " + kind;
                assertEquals(expected, text(rule.stored().apply(data(steve))), what + ", server");
                // The client's copy of Steve must match too, which shows the server's answer
                // reached the client.
                assertEquals(expected, text(rule.stored().apply(data(copyOf(steve)))), what + ", client");
                // Alex must get exactly one twin per send. Steve's count is not checked, only the
                // values below.
                assertEquals(1, told(alex, toAlex, kind).size(), what + ", told once");
                // Every twin sent to either player must carry the expected value, not the raw
                // client value.
                for (CustomPacketPayload told : concat(told(steve, toSteve, kind), told(alex, toAlex, kind))) {
                    assertEquals(expected, text(field(told, "value")), what + ", told");
                }
            }
        }
    }

    @Test
    void theServerConfigRequestGoesIntoTheSendersDataAndClientConfig() throws Exception {
        // The server's config changes after the handshake shared it; the file keeps the old values.
        var c = ConfigHolder.COMMON;
        c.positions[0].set(11);
        c.rotations[0].set(12);
        c.scale[0].set(13);
        c.TOGGLE_SLOT_MODEL[3].set(false);
        c.hideTick.set(40);
        c.slot_attachment.set("1-head");
        c.slotMover.set("none;z;-");
        c.blacklist.set(STICK);
        c.whitelist.set("minecraft:bow");
        c.uniqueItemDisplay.set(STICK + ",1,2,3,0,0,0,0,1");
        // Ten entries, in the same order that settings reads from PlayerData. Positions,
        // rotations, scale and toggles are arrays of entries, and text reads each one.
        String config = text(List.of(c.positions, c.rotations, c.scale, c.TOGGLE_SLOT_MODEL, c.hideTick,
                c.slot_attachment, c.slotMover, c.blacklist, c.whitelist, c.uniqueItemDisplay));
        Path file = game.configFile("weaponmaster_ydm-common.toml");
        String fileBefore = Files.readString(file);
        // Snapshot of ClientOnlyForgeSetup's statics, used to show that a request by another
        // player leaves them alone.
        String setupBefore = clientSetup();

        // Alex's client asks (the stand-in's one client sends on Alex's connection): Steve's client updates its copy of Alex only.
        game.client.setConnection(alex.connection);
        Networking.sendToServer(new GetServerConfigSettingsSPacket(0));
        // Switched back at once, so the asserts and the next request run as Steve's client.
        game.client.setConnection(steve.connection);
        assertEquals(config, settings(copyOf(alex)));
        assertNotEquals(config, settings(copyOf(steve)));
        assertEquals(setupBefore, clientSetup());
        // Alex's request must not write the common config file.
        assertEquals(fileBefore, Files.readString(file));

        // Counted before Steve's request, so told sees only what that request causes.
        int toAlex = alex.connection.toClient.size();
        Networking.sendToServer(new GetServerConfigSettingsSPacket(0));
        assertEquals(config, settings(steve));
        assertEquals(config, settings(copyOf(steve)));
        // Only the first slot of positions, rotations and scale is compared, and no toggles, so
        // the text runs 11, 12, 13 and then hideTick 40.
        assertEquals("11|12|13|40|1-head|none;z;-|" + STICK + "|minecraft:bow|" + STICK + ",1,2,3,0,0,0,0,1", clientSetup());
        String written = Files.readString(file);
        // Steve's own request does write the changed values into the TOML file.
        assertTrue(written.contains("hideTick = 40") && written.contains("blacklist = \"" + STICK + "\""), written);
        // Alex is told Steve's ten settings once each, with setconfig, which Alex's client applies to its copy of Steve only.
        assertEquals(10, told(alex, toAlex, "CPacket").size());
        for (CustomPacketPayload told : told(alex, toAlex, "CPacket")) {
            // told matches on the "CPacket" suffix, so every client-bound payload since toAlex
            // must carry setconfig true and Steve's UUID.
            assertEquals(List.of(true, steve.getStringUUID()), List.of(field(told, "setconfig"), field(told, "uuid")));
        }
    }

    @Test
    void aValueThatIsNotANumberIsSkippedInPositionsAndRotations() throws Exception {
        // Alex's queue size before the sends, so the get(0) calls below read the payloads from
        // these two sends.
        int from = alex.connection.toClient.size();
        Networking.sendToServer(new PositionsSPacket("3,x,4"));
        Networking.sendToServer(new RotationsSPacket("5,y,6"));
        // The server keeps each number at its index (0 where the non-number stood); players are told the numbers.
        assertEquals("3,0,4|5,0,6", text(List.of(data(steve).positions, data(steve).rotations)));
        // Payloads to players leave the non-number out, so only two numbers are told.
        assertEquals("3,4|5,6", text(List.of(field(told(alex, from, "PositionsCPacket").get(0), "value"),
                field(told(alex, from, "RotationsCPacket").get(0), "value"))));
        PlayerData copy = data(copyOf(steve));
        // Only the first two entries of the client's arrays are compared, matching the two numbers
        // told.
        assertEquals("3,4|5,6", text(List.of(Arrays.copyOf(copy.positions, 2), Arrays.copyOf(copy.rotations, 2))));
    }

    /**
     * Every Player passed here must implement IPlayerData, or the cast throws ClassCastException.
     */
    private static PlayerData data(Player player) {
        return ((IPlayerData) player).getPlayerData();
    }

    /**
     * The client level's player with the same UUID. orElseThrow fails the test if the client does
     * not know that player.
     */
    private Player copyOf(Player player) {
        return game.client.level.players().stream().filter(p -> p.getUUID().equals(player.getUUID())).findFirst().orElseThrow();
    }

    /** The payloads named ...kind sent to a player's client since index from; there must be some. */
    private static List<CustomPacketPayload> told(ServerPlayer player, int from, String kind) {
        List<CustomPacketPayload> sent = player.connection.toClient;
        // subList is a view, but toList copies the matches, so later sends leave the result
        // unchanged. "CPacket" matches every client-bound payload, while "PositionsCPacket"
        // matches one type.
        List<CustomPacketPayload> told = sent.subList(from, sent.size()).stream().filter(p -> p.getClass().getSimpleName().endsWith(kind)).toList();
        assertFalse(told.isEmpty(), kind + " not told to " + player.getName().getString());
        return told;
    }

    private static Object field(Object record, String name) throws ReflectiveOperationException {
        // Calls the public no-argument accessor of that name, as records have. A missing one
        // throws NoSuchMethodException.
        return record.getClass().getMethod(name).invoke(record);
    }

    /** Arrays joined by ",", lists by "|"; config entries read; booleans as 1/0. */
    private static String text(Object value) {
        // Config entries are unwrapped first, and the checks below then apply to their values.
        if (value instanceof ModConfigSpec.ConfigValue<?> entry) {
            return text(entry.get());
        }
        // Lists are checked before arrays. For example, List.of(new int[]{3,4}, new int[]{5,6})
        // gives "3,4|5,6".
        if (value instanceof List<?> list) {
            return list.stream().map(ServerRulesTest::text).collect(joining("|"));
        }
        if (value.getClass().isArray()) {
            // java.lang.reflect.Array also reads primitive arrays, so int[], byte[] and arrays of
            // config entries all join the same way.
            return IntStream.range(0, Array.getLength(value)).mapToObj(i -> text(Array.get(value, i))).collect(joining(","));
        }
        // Booleans become 1 or 0, so a false config toggle matches a payload byte of 0.
        return value instanceof Boolean on ? (on ? "1" : "0") : String.valueOf(value);
    }

    /**
     * Same ten fields in the same order as the config text in the second test, so the two compare
     * as strings.
     */
    private static String settings(Player player) {
        PlayerData d = data(player);
        return text(List.of(d.positions, d.rotations, d.scale, d.toggleSlots, d.hideTick, d.slotAttachments, d.mover,
                d.blacklist, d.whitelist, d.uniqueItemDisplay));
    }

    /**
     * Static client-side settings. In the second test, only the requesting player's own client
     * updates them.
     */
    private static String clientSetup() {
        return text(List.of(ClientOnlyForgeSetup.slotPositions[0], ClientOnlyForgeSetup.slotRotations[0], ClientOnlyForgeSetup.scale[0],
                ClientOnlyForgeSetup.hideTick, ClientOnlyForgeSetup.slotAttachment, ClientOnlyForgeSetup.slotMover,
                ClientOnlyForgeSetup.blacklist, ClientOnlyForgeSetup.whitelist, ClientOnlyForgeSetup.uniqueItemDisplay));
    }
}
