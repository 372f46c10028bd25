/*
 * Drives the settings screens through simulated keyboard and mouse input on a game started in a
 * temporary directory. Each test then checks several things: the open screen, its visible widgets,
 * the static client settings in ClientOnlyForgeSetup, the config file on disk, the server's
 * per-player data and the payloads sent back to the client. Every test must call start first,
 * because each helper reads the game and player fields it sets. Widgets are found by label and by
 * exact row y rather than by index, so these tests depend on lang-file labels resolving and on the
 * screens' layout staying put.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.gui.EditTextListScreen;
import com.galsato.weaponmaster.gui.UniqueItemSettingScreen;
import com.galsato.weaponmaster.gui.WeaponMasterScreen;
import com.galsato.weaponmaster.gui.slider.NewForgeSlider;
import com.galsato.weaponmaster.gui.smallButton.SmallButton;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.networking.client.blacklist.BlacklistCPacket;
import com.galsato.weaponmaster.setup.networking.client.positions.PositionsCPacket;
import com.galsato.weaponmaster.setup.networking.client.uniqueitemsettings.UniqueItemSettingsCPacket;
import com.galsato.weaponmaster.setup.networking.client.whitelist.WhitelistCPacket;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings screens, opened with the key and used through the stand-in's keyboard and mouse. */
class ScreensTest {
    static final int K = InputConstants.KEY_K, ESC = InputConstants.KEY_ESCAPE, ENTER = InputConstants.KEY_RETURN,
            BACKSPACE = InputConstants.KEY_BACKSPACE, SHIFT = InputConstants.KEY_LSHIFT, CTRL = InputConstants.KEY_LCONTROL;
    /**
     * Pixel rows and points in the screens' layout: slot buttons, slot movers, the
     * armour/axis/sign toggles, and a point inside the list screens' text field.
     */
    static final int SLOT_Y = 0, MOVER_Y = 190, ARMOUR_Y = 215, FIELD_X = 480, FIELD_Y = 35;
    /**
     * Defaults come from the config spec, so expected strings are built from them with replace.
     * For example, slot 2's "2-body" becomes "2-head" once Head is clicked.
     */
    static final String ATTACH = ConfigHolder.COMMON.slot_attachment.getDefault(), MOVER = ConfigHolder.COMMON.slotMover.getDefault();
    /**
     * Maps the part codes inside the attachment string to button labels. For example, the entry
     * "1-body" splits on "-" to "body", which maps to "Body".
     */
    static final Map<String, String> PART = Map.of("head", "Head", "body", "Body", "rarm", "Right arm", "larm", "Left arm", "rleg", "Right leg", "lleg", "Left leg");
    /**
     * The order matches slot(i), so prefix k pairs with value k when the expected slider labels
     * are built.
     */
    static final List<String> SLIDERS = List.of("X: ", "Y: ", "Z: ", "Rot X: ", "Rot Y: ", "Rot Z: ", "Scale: ");
    /**
     * Index i is the zero-based slot passed to slot(i), and also the i-th "_"-separated section of
     * the mover string.
     */
    static final List<String> SLOTS = List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "Shield", "Banner", "Offhand", "Quiver");

    /**
     * JUnit gives each test a fresh directory, so no config or state carries over between tests.
     */
    @TempDir
    Path gameDir;
    StandInGame game;
    ServerPlayer steve;

    /** Starts the game on that config file (empty: defaults) and logs in Steve, the client's player. */
    void start(String toml) throws IOException {
        // The config directory must exist before the file is written. Empty content leaves every
        // option at its default.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/weaponmaster_ydm-common.toml"), toml);
        // The server must be up before a player can log in through game.server.
        game = StandInGame.start(gameDir);
        steve = game.server.login("Steve", true);
    }

    // ---- input, as a player gives it

    void hold(int key, boolean down) {
        // Action 1 is a press and 0 a release, as in GLFW. The modifier argument is always 0.
        game.client.keyboardHandler.keyPress(key, 0, down ? 1 : 0, 0);
    }

    /**
     * Sends both press and release, so a screen that reacts to either one sees it.
     */
    void key(int key) {
        hold(key, true);
        hold(key, false);
    }

    /**
     * Because modifiers are passed as 0, Ctrl is conveyed only by holding its key across the
     * letter's press and release. The char is used as the key code, which matches the GLFW codes
     * for uppercase letters.
     */
    void ctrl(char letter) {
        hold(CTRL, true);
        key(letter);
        hold(CTRL, false);
    }

    /** Each character as the game gives it: its key's press, the character, the release. */
    void type(String text) {
        for (char c : text.toCharArray()) {
            // Letters are uppercased to match their GLFW key codes. Digits and punctuation such as
            // ',' pass through unchanged, since their codes equal their characters.
            hold(Character.toUpperCase(c), true);
            game.client.keyboardHandler.charTyped(c, 0);
            hold(Character.toUpperCase(c), false);
        }
    }

    /**
     * Uses the left button (0). With equal start and end points, this is a plain click.
     */
    void drag(double x, double y, double toX, double toY) {
        MouseHandler mouse = game.client.mouseHandler;
        mouse.onMove(x, y);
        mouse.onPress(0, 1, 0);
        mouse.onMove(toX, toY);
        mouse.onPress(0, 0, 0);
    }

    void click(double x, double y) {
        drag(x, y, x, y);
    }

    void click(AbstractWidget w) {
        // Clicks the widget's centre, so it lands inside its bounds whatever its size.
        click(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
    }

    void click(String label) {
        // Takes the first visible widget whose label is exactly that text. If none matches, get(0)
        // throws and the test fails.
        click(shown(w -> label(w).equals(label)).get(0));
    }

    void openSlot(String slot) {
        key(K);
        click("Slot settings");
        // The slot button sits in the SLOT_Y row of DetailedSettingsScreen.
        click(at(SLOT_Y, slot));
    }

    // ---- what the player sees

    Screen screen() {
        return game.client.screen;
    }

    static String label(AbstractWidget w) {
        return w.getMessage().getString();
    }

    /** The visible widgets of the open screen that match, in the screen's order. */
    List<AbstractWidget> shown(Predicate<AbstractWidget> filter) {
        // Casts every child to AbstractWidget, so a child that is not a widget would throw
        // ClassCastException here. Hidden widgets are skipped.
        return screen().children().stream().map(AbstractWidget.class::cast).filter(w -> w.visible && filter.test(w)).toList();
    }

    /** The widget with that label in that row (slot buttons, slot movers). */
    AbstractWidget at(int y, String label) {
        return shown(w -> w.getY() == y && label(w).equals(label)).get(0);
    }

    AbstractWidget slider(String prefix) {
        return shown(w -> w instanceof NewForgeSlider && label(w).startsWith(prefix)).get(0);
    }

    /** The < or > button beside a slider. */
    AbstractWidget arrow(String arrow, String sliderPrefix) {
        // Arrows are matched on the slider's own y, so the pair beside each slider is told apart
        // from the others.
        int y = slider(sliderPrefix).getY();
        return shown(w -> w instanceof SmallButton && w.getY() == y && label(w).equals(arrow)).get(0);
    }

    /** The labels of the toggle buttons that match and are on. */
    List<String> on(Predicate<AbstractWidget> filter) {
        // The pattern variable t gives access to the toggle flag, which marks a button as
        // selected.
        return shown(w -> w instanceof ToggleButton t && t.toggle && filter.test(w)).stream().map(ScreensTest::label).toList();
    }

    List<String> attachmentsOn() {
        // Attachment toggles are picked out by their part labels alone.
        return on(w -> PART.containsValue(label(w)));
    }

    /** What the open screen draws; every label must have resolved from the lang file. */
    List<String> drawn() {
        List<String> strings = game.client.renderScreen().strings();
        // A label still containing the mod id means its translation key did not resolve.
        strings.forEach(s -> assertFalse(s.contains("weaponmaster_ydm"), "unresolved label " + s));
        return strings;
    }

    /** Slot i's x, y, z, rotations and scale as the client keeps them. */
    List<Integer> slot(int i) {
        // The arrays hold three entries per slot, so slot i uses indexes 3i to 3i+2. For example,
        // slot 1 uses 3, 4 and 5. Scale holds one entry per slot.
        int[] p = ClientOnlyForgeSetup.slotPositions, r = ClientOnlyForgeSetup.slotRotations;
        return List.of(p[i * 3], p[i * 3 + 1], p[i * 3 + 2], r[i * 3], r[i * 3 + 1], r[i * 3 + 2], ClientOnlyForgeSetup.scale[i]);
    }

    PlayerData serverData() {
        // The server player is cast to IPlayerData to reach the mod's stored per-player settings.
        return ((IPlayerData) steve).getPlayerData();
    }

    /** The last payload of that kind the server sent to Steve's client. */
    <T> T relayed(Class<T> type) {
        // If nothing of that type was sent, sent.size() - 1 is -1 and get throws, failing the
        // test.
        List<T> sent = steve.connection.toClient.stream().filter(type::isInstance).map(type::cast).toList();
        return sent.get(sent.size() - 1);
    }

    String config() throws IOException {
        return Files.readString(game.configFile("weaponmaster_ydm-common.toml"));
    }

    // ---- WeaponMasterScreen

    @Test
    void openScreenKeyLeadsToSlotSettingsAndBack() throws IOException {
        start("");
        key(K);
        assertInstanceOf(WeaponMasterScreen.class, screen());
        assertTrue(drawn().containsAll(List.of("Weapon Master", "Slot settings")));
        click("Slot settings");
        assertInstanceOf(DetailedSettingsScreen.class, screen());
        // K on the detailed screen goes back to the main screen. So does ESC, while K on the main
        // screen closes it.
        key(K);
        assertInstanceOf(WeaponMasterScreen.class, screen());
        click("Slot settings");
        key(ESC);
        assertInstanceOf(WeaponMasterScreen.class, screen());
        key(K);
        assertNull(screen());
    }

    // ---- DetailedSettingsScreen

    @Test
    void slotSettingsChangedWithTheMouseAreSavedAndSentOnClose() throws IOException {
        start("");
        openSlot("2");
        // Slot 2's defaults as drawn: X 35 and Rot Z 90.
        assertTrue(drawn().containsAll(List.of("Attach to", "Shield", "Quiver", "X: 35", "Rot Z: 90", "Head", "Whitelist", "Reset slot")));
        click(arrow(">", "X: "));
        click("Head");
        click(at(MOVER_Y, "3"));
        // Leaving the screen is what writes the config and sends the data, so the checks come
        // after this.
        key(K);
        assertInstanceOf(WeaponMasterScreen.class, screen());

        // Config keys count slots from 0, so "position1x" is slot 2's x. Mover 3 is appended after
        // 1 in slot 2's list section.
        assertTrue(config().contains("position1x = 36") && config().contains("1-body,2-head,3-rleg") && config().contains("_none,chest,1,3;z;+_"));
        PlayerData data = serverData();
        // Slot 2 (index 1) keeps its x at positions[3], which is 1 * 3.
        assertEquals(List.of(36, ATTACH.replace("2-body", "2-head"), MOVER.replace("_none,chest,1;", "_none,chest,1,3;")),
                List.of(data.positions[3], data.slotAttachments, data.mover));
        // The payload carries the player's UUID string.
        assertEquals(steve.getStringUUID(), relayed(PositionsCPacket.class).uuid());
    }

    @Test
    void switchingSlotsShowsOnlyThatSlotsWidgets() throws IOException {
        start("");
        openSlot("1");
        for (int i = 0; i < SLOTS.size(); i++) {
            click(at(SLOT_Y, SLOTS.get(i)));
            List<Integer> values = slot(i);
            // Builds "X: " + x, "Y: " + y and so on from slot(i), in SLIDERS order.
            assertEquals(SLIDERS.stream().map(p -> p + values.get(SLIDERS.indexOf(p))).toList(),
                    shown(w -> w instanceof NewForgeSlider).stream().map(w -> label(w)).toList());
            assertEquals(6, shown(w -> PART.containsValue(label(w))).size());
            // ATTACH is a comma list of "n-part" entries. Entry i names the one part that is on.
            assertEquals(List.of(PART.get(ATTACH.split(",")[i].split("-")[1])), attachmentsOn());
            // Only the chosen slot's button is toggled in the slot row.
            assertEquals(List.of(SLOTS.get(i)), on(w -> w.getY() == 0));
            // Within a slot's mover section, fields 1 and 2 after splitting on ";" are the axis
            // and the sign, and those toggles must be on.
            String[] mover = MOVER.split("_")[i].split(";");
            assertEquals(List.of(mover[1], mover[2]), on(w -> label(w).matches("[xyz+-]")));
            // Mover buttons sit 12 px apart from x 4. The shown slot's own mover is hidden,
            // leaving 12 of the 13.
            int ownMover = 4 + 12 * i;
            assertEquals(12, shown(w -> w.getY() == MOVER_Y).size());
            assertTrue(shown(w -> w.getY() == MOVER_Y && w.getX() == ownMover).isEmpty());
        }
    }

    @Test
    void arrowsSlidersAttachmentsAndMoversChangeTheShownSlot() throws IOException {
        start("");
        openSlot("2");
        click(arrow(">", "X: "));
        click(arrow("<", "Rot Z: "));
        click(arrow(">", "Scale: "));
        // Recorded so the check below can show that dragging sliders does not turn the preview.
        int turned = ClientOnlyForgeSetup.xRot;
        AbstractWidget y = slider("Y: "), rotY = slider("Rot Y: ");
        // Dragging Y far right clamps it at its maximum of 135. Dragging Rot Y to x 0 clamps it at
        // -180.
        drag(y.getX() + 50, y.getY() + 6, y.getX() + 200, y.getY() + 6);
        drag(rotY.getX() + 50, rotY.getY() + 6, 0, rotY.getY() + 6);
        assertEquals(turned, ClientOnlyForgeSetup.xRot);
        // Position and scale step by 1; rotation by 0.9 degrees, which the whole-number slider rounds to 1.
        assertEquals(List.of(36, 135, 0, 0, -180, 89, 1), slot(1));
        var config = ConfigHolder.COMMON;
        // The config arrays use the same layout: positions[3] and [4] are slot 2's x and y, and
        // rotations[4] and [5] are its Rot Y and Rot Z.
        assertEquals(List.of(36, 135, -180, 89, 1), Stream.of(config.positions[3], config.positions[4], config.rotations[4], config.rotations[5],
                config.scale[1]).map(v -> v.get()).toList());
        // Slot 1 keeps its defaults, so only the shown slot was changed.
        assertEquals(List.of(0, 0, -2, 0, 0, 0, 0), slot(0));

        for (String part : List.of("head", "rarm", "lleg", "body", "larm", "rleg")) {
            click(PART.get(part));
            // Attachment parts are exclusive: each click leaves just the clicked part on.
            assertEquals(List.of(PART.get(part)), attachmentsOn());
            assertEquals(ATTACH.replace("2-body", "2-" + part), ClientOnlyForgeSetup.slotAttachment);
        }

        // Helmet, chestplate, leggings, boots, then axis x y z and sign + -.
        List<AbstractWidget> row = shown(w -> w.getY() == ARMOUR_Y);
        // Row indexes 0 to 3 are the armour pieces, 4 to 6 the axes x y z, and 7 and 8 the signs +
        // and -. Clicking row.get(1) turns the default chest off.
        Stream.of(at(MOVER_Y, "3"), row.get(0), row.get(1), row.get(4), row.get(8)).forEach(this::click);
        // Slot 2's section "none,chest,1;z;+" loses chest and gains 3 and helm, with the axis now
        // x and the sign -.
        assertEquals("none,1,3,helm;x;-", ClientOnlyForgeSetup.slotMover.split("_")[1]);
        assertEquals(List.of("1", "3"), on(w -> w.getY() == MOVER_Y));
        // Armour pieces toggle independently, but only one axis and one sign can be on.
        assertEquals(List.of(true, false, false, false, true, false, false, false, true), row.stream().map(w -> ((ToggleButton) w).toggle).toList());
        // Clicking a mover again removes it from the slot's list.
        click(at(MOVER_Y, "3"));
        assertEquals(MOVER.replace("_none,chest,1;z;+_", "_none,1,helm;x;-_"), ClientOnlyForgeSetup.slotMover);
    }

    @Test
    void resetRestoresTheShownSlot() throws IOException {
        start("");
        openSlot("1");
        click(arrow(">", "X: "));
        click("Head");
        click(at(SLOT_Y, "2"));
        click(arrow(">", "X: "));
        click(arrow(">", "Rot X: "));
        click(arrow(">", "Scale: "));
        click("Left leg");
        click(at(MOVER_Y, "4"));
        click("Reset slot");

        // Slot 2's default position, rotation and scale: X 35, Y 35 and Rot Z 90.
        assertEquals(List.of(35, 35, 0, 0, 0, 90, 0), slot(1));
        assertEquals("X: 35", label(slider("X: ")));
        assertEquals(List.of("Body"), attachmentsOn());
        assertEquals(List.of("1"), on(w -> w.getY() == MOVER_Y));
        assertTrue(config().contains("position1x = 35") && config().contains("rotation1x = 0") && config().contains("scale1 = 0"));
        // Only the shown slot's position, rotation and scale go back; attachments and movers are reset for all slots.
        assertEquals(1, slot(0).get(0));
        assertEquals(ATTACH, ClientOnlyForgeSetup.slotAttachment);
        assertEquals(MOVER, ClientOnlyForgeSetup.slotMover);

        // After the reset, attachments still edit per slot, and slot 1's earlier Head choice has
        // gone back to Body.
        click(at(SLOT_Y, "3"));
        click("Left arm");
        assertEquals(ATTACH.replace("3-rleg", "3-larm"), ClientOnlyForgeSetup.slotAttachment);
        click(at(SLOT_Y, "1"));
        assertEquals(List.of("Body"), attachmentsOn());
    }

    @Test
    void draggingTurnsThePreviewAndScrollingZoomsWithinLimits() throws IOException {
        start("");
        openSlot("1");
        int x = ClientOnlyForgeSetup.xRot, y = ClientOnlyForgeSetup.yRot;
        // The drag starts on empty space, away from the widgets. The preview turns by minus the
        // pointer's move: dx 50 lowers xRot by 50, and dy -20 raises yRot by 20.
        drag(600, 300, 650, 280);
        assertEquals(List.of(x - 50, y + 20), List.of(ClientOnlyForgeSetup.xRot, ClientOnlyForgeSetup.yRot));
        // Moving with the button up does not turn the preview.
        game.client.mouseHandler.onMove(700, 400);
        assertEquals(List.of(x - 50, y + 20), List.of(ClientOnlyForgeSetup.xRot, ClientOnlyForgeSetup.yRot));

        assertZoomStaysWithinLimits();
    }

    /** A wheel that turns 3 units a notch zooms by 6 and stops at -60 and 160. */
    void assertZoomStaysWithinLimits() {
        // Scrolls down to -60 first, then up to 160. Eighty notches at 6 each is 480, more than
        // the 220-wide range, so either limit is reached from any start.
        for (int dy : new int[] {-3, 3}) {
            for (int i = 0; i < 80; i++) {
                game.client.mouseHandler.onScroll(0, dy);
                assertTrue(DetailedSettingsScreen.scale >= -60 && DetailedSettingsScreen.scale <= 160, "zoom " + DetailedSettingsScreen.scale);
            }
            assertEquals(dy > 0 ? 160 : -60, DetailedSettingsScreen.scale);
        }
    }

    // ---- EditTextListScreen

    @Test
    void listFieldTakesFocusedTypingEnterAddsAndClicksRemove() throws IOException {
        // Starts with a blacklist of one entry, "stick".
        start("[display]\nblacklist = \"stick\"\n");
        openSlot("1");
        click("Blacklist");
        assertTrue(drawn().containsAll(List.of("Blacklist", "stick")));
        EditTextListScreen list = (EditTextListScreen) screen();
        // Before the field is clicked, typing leaves its text at "empty".
        type("x");
        assertEquals("empty", list.text);
        click(FIELD_X, FIELD_Y);
        // Enter with the text "empty" and then with blank text adds nothing: the list is still
        // "stick".
        key(ENTER);
        ctrl('A');
        key(BACKSPACE);
        key(ENTER);
        assertEquals("stick", ClientOnlyForgeSetup.blacklist);
        // The entry is lowercased and its trailing comma dropped, giving "dirt".
        type("Dirt,");
        key(ENTER);
        assertEquals("stick,dirt", ClientOnlyForgeSetup.blacklist);
        // While the field has focus, K is taken as typing and does not close the screen.
        key(K);
        assertInstanceOf(EditTextListScreen.class, screen());

        // Clicking (6, 10) removes an entry. The server's copy updates at once, not only on close.
        click(6, 10);
        assertEquals(List.of("dirt", "dirt"), List.of(ClientOnlyForgeSetup.blacklist, serverData().blacklist));
        click(6, 10);
        // Removing the last entry leaves the placeholder "empty".
        assertEquals("empty", ClientOnlyForgeSetup.blacklist);
        key(K);
        assertInstanceOf(DetailedSettingsScreen.class, screen());
        assertTrue(config().contains("blacklist = \"empty\"") && serverData().blacklist.equals("empty"));
        assertEquals(steve.getStringUUID(), relayed(BlacklistCPacket.class).uuid());
    }

    @Test
    void whitelistWithClipboardShortcutsAndALongListIsSavedAndSentOnClose() throws IOException {
        start("");
        openSlot("1");
        click("Whitelist");
        assertTrue(drawn().containsAll(List.of("Whitelist", "Add")));
        EditTextListScreen list = (EditTextListScreen) screen();
        click(FIELD_X, FIELD_Y);
        ctrl('A');
        key(BACKSPACE);
        type("bow");
        KeyboardHandler keyboard = game.client.keyboardHandler;
        ctrl('C');
        // Copy with no selection leaves the clipboard empty.
        assertEquals("", keyboard.getClipboard());
        ctrl('A');
        ctrl('C');
        assertEquals(List.of("bow", "bow"), List.of(list.text, keyboard.getClipboard()));
        ctrl('X');
        assertEquals(List.of("", "bow"), List.of(list.text, keyboard.getClipboard()));
        ctrl('V');
        key(ENTER);
        // The carriage return in the clipboard text is dropped on paste, so the result is
        // "tipped_arrow".
        keyboard.setClipboard("arrow\r");
        type("tipped_");
        ctrl('V');
        assertEquals("tipped_arrow", list.text);
        key(ENTER);
        assertEquals("empty,bow,tipped_arrow", ClientOnlyForgeSetup.whitelist);
        type("x");
        ctrl('A');
        // Select-all followed by paste replaces the "x" with "arrow".
        ctrl('V');
        type("s");
        assertEquals("arrows", list.text);
        ctrl('A');
        key(BACKSPACE);

        // 53 more entries make 56, more than one page shows, so the last entry is off screen.
        for (int i = 0; i < 53; i++) {
            type("i" + i);
            key(ENTER);
        }
        assertTrue(drawn().containsAll(List.of("Shift + scroll to see more", "bow")) && !drawn().contains("i52"));
        // Shift makes the wheel scroll the list. Without it, the wheel zooms, as checked just
        // after.
        hold(SHIFT, true);
        game.client.mouseHandler.onScroll(0, -1);
        game.client.mouseHandler.onScroll(0, -1);
        hold(SHIFT, false);
        assertTrue(drawn().contains("i52") && !drawn().contains("bow"));
        assertZoomStaysWithinLimits();
        key(ESC);

        assertInstanceOf(DetailedSettingsScreen.class, screen());
        // ESC also saves, appending the typed entries in order.
        assertTrue(config().contains("whitelist = \"empty,bow,tipped_arrow,i0,i1,"));
        assertEquals(ClientOnlyForgeSetup.whitelist, serverData().whitelist);
        assertEquals(steve.getStringUUID(), relayed(WhitelistCPacket.class).uuid());
    }

    // ---- UniqueItemSettingScreen

    @Test
    void uniqueItemEntriesAreTypedRemovedSavedAndSent() throws IOException {
        start("");
        openSlot("1");
        click("Unique item settings");
        assertInstanceOf(UniqueItemSettingScreen.class, screen());
        assertTrue(drawn().containsAll(List.of("Unique item settings", "Add")));
        click(FIELD_X, FIELD_Y);
        // As on the list screens, Enter with the default text adds nothing.
        key(ENTER);
        // Spaces are removed and letters lowercased before the entry is stored.
        type("Diamond_Sword, 1,2,3,0,0,90,0,1");
        key(ENTER);
        type("shield,0,0,4,0,0,0,10,shield");
        // The Add button adds the typed entry just as Enter does.
        click("Add");
        click(FIELD_X, FIELD_Y);
        type("Empty");
        key(ENTER);
        // Entries are stored joined by single spaces.
        assertEquals("empty diamond_sword,1,2,3,0,0,90,0,1 shield,0,0,4,0,0,0,10,shield", ClientOnlyForgeSetup.uniqueItemDisplay);
        assertTrue(drawn().containsAll(List.of("diamond_sword,1,2,3,0,0,90,0,1", "shield,0,0,4,0,0,0,10,shield")));
        // One click at (6, 10) leaves only the shield entry.
        click(6, 10);
        String kept = "shield,0,0,4,0,0,0,10,shield";
        assertEquals(kept, ClientOnlyForgeSetup.uniqueItemDisplay);
        key(ESC);
        assertInstanceOf(DetailedSettingsScreen.class, screen());
        assertTrue(config().contains("uniqueItemDisplay = \"" + kept + "\"") && serverData().uniqueItemDisplay.equals(kept));
        assertEquals(steve.getStringUUID(), relayed(UniqueItemSettingsCPacket.class).uuid());
    }
}
