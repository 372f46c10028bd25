/*
 * Renders the client's player with StandInGame and checks which display items are drawn, on which
 * part, in which pose and with which quiver models. Each check follows a change to the config or
 * to the client's toggle, position or list packets. A test calls start, which zeroes every hotbar
 * slot's settings and removes all movers, then logs Steve in with login and ticks so the inventory
 * changes are applied. It then reads back what render recorded. Poses are compared as matrices
 * through onBody, which applies a body-space offset to a pose drawn with zero settings.
 */
package com.galsato.weaponmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galsato.lac.models.AbstractLACModel;
import com.galsato.lac.util.Races;
import com.galsato.weaponmaster.itemlayers.HumanoidItemLayerLac;
import com.galsato.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.positions.PositionsSPacket;
import com.galsato.weaponmaster.setup.networking.server.toggle.ToggleSPacket;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.ItemInHandRenderer.DrawnItem;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.StandInGame;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderTest {
    /** The renderer turns the model 180° about Y, flips it (-1,-1,1) and lifts it 1.501: the body's (and head's) frame. */
    private static final Matrix4f BODY = new Matrix4f().translation(0, 1.501F, 0).scale(1, -1, -1);
    /**
     * Every slot goes on the body except the banner on the head and the offhand on the left leg,
     * so the slots in a test share one frame.
     */
    private static final String ALL_ON_BODY = "1-body,2-body,3-body,4-body,5-body,6-body,7-body,8-body,9-body,shield-body,banner-head,offhand-lleg,quiver-body";
    /**
     * Texture paths as models() returns them, without the leading textures/ folder.
     */
    private static final String ARROW = "entity/projectiles/arrow.png", SPECTRAL = "entity/projectiles/spectral_arrow.png", QUIVER = "entity/quiver.png";

    @TempDir
    Path gameDir;
    StandInGame game;
    MultiBufferSource.BufferSource buffers;

    /** Starts the game, its config set to no movers and hotbar slots at position, rotation and scale 0. */
    private void start(Class<?>... extraMods) {
        game = StandInGame.start(gameDir, extraMods);
        // One "none;z;+" entry per display slot, joined with "_", so no slot is moved by anything.
        ConfigHolder.COMMON.slotMover.set(String.join("_", Collections.nCopies(WeaponMasterMod.maxDisplaySlotNum, "none;z;+")));
        // 27 entries: x, y and z for each of the nine hotbar slots. scale has one entry per slot,
        // so i / 3 sets each of scale 0 to 8 three times.
        for (int i = 0; i < 27; i++) {
            ConfigHolder.COMMON.positions[i].set(0);
            ConfigHolder.COMMON.rotations[i].set(0);
            ConfigHolder.COMMON.scale[i / 3].set(0);
        }
    }

    /** Logs in the client's player Steve with these hotbar items and the empty slot 9 selected. */
    private ServerPlayer login(Item... hotbar) {
        // Steve is logged in as the player the client controls, so game.client.player is his copy.
        ServerPlayer steve = game.server.login("Steve", true);
        for (int i = 0; i < hotbar.length; i++) {
            steve.getInventory().setItem(i, new ItemStack(hotbar[i]));
        }
        // Index 8 counts from 0; the mover test puts a sword there and expects it neither drawn
        // nor counted.
        steve.getInventory().setSelectedSlot(8);
        return steve;
    }

    private List<DrawnItem> render() {
        // drawn keeps items across renders, so it is cleared first; a new BufferSource keeps
        // models() to this render's vertices only.
        game.client.getEntityRenderDispatcher().getItemInHandRenderer().drawn.clear();
        buffers = new MultiBufferSource.BufferSource();
        game.client.getEntityRenderDispatcher().render(game.client.player, 0, 0, 0, 0, 1, new PoseStack(), buffers, 15728880);
        // Copied so that the next render's clear does not empty a list already returned.
        return List.copyOf(game.client.getEntityRenderDispatcher().getItemInHandRenderer().drawn);
    }

    /** item@part, plus @context where it is not the right hand's. */
    private static List<String> names(List<DrawnItem> drawn) {
        // substring(10) drops the "minecraft:" prefix, so "minecraft:bow" drawn on the body
        // becomes "bow@body".
        return drawn.stream().map(d -> d.stack().getItem().toString().substring(10) + "@" + d.part()
                + (d.context() == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ? "" : "@" + d.context())).toList();
    }

    /** The textures of the models drawn, but the player's. */
    private List<String> models() {
        // substring(9) drops "textures/", and any texture path containing "player", the player's
        // own skin, is left out.
        return buffers.vertices.keySet().stream().map(type -> type.texture().getPath().substring(9)).filter(t -> !t.contains("player")).toList();
    }

    private int boxes(ResourceLocation texture) {
        // The vertex count divided by 8 is taken as the number of boxes drawn; a texture never
        // drawn counts 0.
        return buffers.vertices.getOrDefault(RenderType.entityCutoutNoCull(texture), List.of()).size() / 8;
    }

    /** Where an item drawn at atZero on the body goes when its body-space placement gets local in front. */
    private static Matrix4f onBody(Matrix4f atZero, Matrix4f local) {
        // Applied to a point, right to left: the zero-settings pose, out of the renderer's frame
        // into body space, the local offset, then back.
        return new Matrix4f(BODY).mul(local).mul(new Matrix4f(BODY).invert()).mul(atZero);
    }

    private static void assertPose(Matrix4f expected, DrawnItem actual) {
        // The 1e-4 tolerance per element absorbs float rounding in the renderer's chain of
        // transforms.
        assertTrue(expected.equals(actual.pose(), 1e-4F), () -> actual.stack() + ": expected\n" + expected + "but was\n" + actual.pose());
    }

    /** The client sends its toggles, these ones off. */
    private static void toggles(int... off) {
        // One byte per toggle, 1 on and 0 off; the listed indices go off and all others on, so
        // toggles() with no arguments turns everything back on.
        byte[] value = new byte[14];
        Arrays.fill(value, (byte) 1);
        for (int i : off) {
            value[i] = 0;
        }
        Networking.sendToServer(new ToggleSPacket(value));
    }

    @Test
    void bodyRenderDrawsTheHotbarTheClientWasSent() {
        start();
        ServerPlayer steve = login(Items.IRON_SWORD, Items.BOW, Items.TRIDENT);
        steve.getInventory().setItem(20, new ItemStack(Items.ARROW, 5));
        game.tick(1);

        List<DrawnItem> drawn = render();
        // The bow's arrows in slot 20 add the arrow and quiver models but no drawn item; with the
        // default attachments the third slot sits on the right leg.
        assertEquals(List.of("iron_sword@body", "bow@body", "trident@right_leg"), names(drawn));
        assertTrue(drawn.stream().allMatch(d -> d.entity() == game.client.player));
        assertEquals(List.of(ARROW, QUIVER), models());
    }

    @Test
    void lacBodyGetsTheSameItemsOnlyWhenLacIsLoaded() {
        // Runs the same checks twice in one test, restarting the game with and without a mod whose
        // id is "lac".
        for (boolean lacLoaded : new boolean[]{true, false}) {
            start(lacLoaded ? new Class<?>[]{LacTestMod.class} : new Class<?>[0]);
            ConfigHolder.COMMON.whitelist.set("stick");
            ConfigHolder.COMMON.blacklist.set("iron_sword");
            // the lac body names items with their namespace; a field that is no whole number adds 0
            ConfigHolder.COMMON.uniqueItemDisplay.set("minecraft:trident,1.5,0,0,0,0,0,0,3");
            // The iron sword is blacklisted and the apple is not whitelisted, so neither is
            // expected below; the stick is whitelisted.
            ServerPlayer steve = login(Items.BOW, Items.SHIELD, Items.TRIDENT, Items.STICK, Items.IRON_SWORD, Items.APPLE);
            steve.getInventory().setItem(20, new ItemStack(Items.ARROW, 5));
            game.tick(1);
            List<DrawnItem> onPlayer = render();

            game.client.getEntityRenderDispatcher().getItemInHandRenderer().drawn.clear();
            buffers = new MultiBufferSource.BufferSource();
            PoseStack poseStack = new PoseStack(); // placed as the player renderer places its model
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
            poseStack.scale(-1, -1, 1);
            poseStack.translate(0, -1.501F, 0);
            HumanoidItemLayerLac.render(100000, new LacBody(), poseStack, buffers, 15728880, game.client.player, 0, 0, 1, 0, 0, 0);
            List<DrawnItem> onLac = List.copyOf(game.client.getEntityRenderDispatcher().getItemInHandRenderer().drawn);
            // Without lac loaded, the lac layer draws nothing at all, not even the quiver models.
            if (!lacLoaded) {
                assertEquals(List.of(), onLac);
                assertEquals(List.of(), models());
                continue;
            }
            assertEquals(List.of("shield@body", "bow@body", "trident@right_leg", "stick@left_leg"), names(onPlayer));
            // The lac body must draw the same items, on the same parts, in the same order.
            assertEquals(names(onPlayer), names(onLac));
            assertEquals(List.of(ARROW, QUIVER), models());
            // on a leg the trident sits as on the player; on the body, race row 0 adds its offset to the bow
            assertPose(onPlayer.get(2).pose(), onLac.get(2));
            Matrix4f race = new Matrix4f().translation(0, Races.weaponmasterLayerYPos[0], Races.weaponmasterLayerZPos[0]);
            assertPose(onBody(onPlayer.get(1).pose(), race), onLac.get(1));
        }
    }

    @Test
    void eachToggledItemIsDrawnOnceOnItsPartUnlessTheListsHideIt() {
        start();
        // Slots 1 to 6 each go on a different part, covering all six part names.
        ConfigHolder.COMMON.slot_attachment.set("1-head,2-body,3-rarm,4-larm,5-rleg,6-lleg,7-body,8-body,9-body,shield-body,banner-head,offhand-lleg,quiver-body");
        ConfigHolder.COMMON.whitelist.set("torch,stick");
        ConfigHolder.COMMON.blacklist.set("apple,diamond_sword");
        // TOGGLE_SLOT_MODEL counts from 0, so index 7 is the eighth slot, which holds the iron
        // axe.
        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[7].set(false);
        login(Items.IRON_SWORD, Items.BOW, Items.CROSSBOW, Items.TRIDENT, Items.STICK, Items.FIREWORK_ROCKET,
                Items.DIAMOND_SWORD, Items.IRON_AXE, Items.MACE);
        game.tick(1);

        // firework: not whitelisted; diamond sword: blacklisted; axe: toggle 7 off; mace: selected
        assertEquals(List.of("iron_sword@head", "bow@body", "crossbow@right_arm", "trident@left_arm", "stick@right_leg"), names(render()));
    }

    @Test
    void eachItemKindHasItsOwnPlacement() {
        start();
        ConfigHolder.COMMON.slot_attachment.set(ALL_ON_BODY);
        ConfigHolder.COMMON.whitelist.set("stick");
        // Sword, bow, crossbow, trident and stick are five kinds; mace and axe are expected to
        // share the sword's placement.
        Item[] hotbar = {Items.IRON_SWORD, Items.BOW, Items.CROSSBOW, Items.TRIDENT, Items.STICK, Items.MACE, Items.IRON_AXE};
        login(hotbar);
        game.tick(1);

        List<DrawnItem> drawn = render();
        // All seven are drawn, because the selected index 8 is empty and the stick is whitelisted.
        assertEquals(7, drawn.size());
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                // Two placements count as equal within 1e-3, so each pair of the first five must
                // differ by more than that somewhere.
                assertFalse(drawn.get(i).pose().equals(drawn.get(j).pose(), 1e-3F), hotbar[i] + " placed as " + hotbar[j]);
            }
        }
        assertPose(drawn.get(0).pose(), drawn.get(5)); // the mace and the axe are placed as the sword, as weapons
        assertPose(drawn.get(0).pose(), drawn.get(6));
    }

    @Test
    void slotSettingsAndUniqueEntriesMoveTurnAndScaleTheItem() {
        start();
        ConfigHolder.COMMON.slot_attachment.set(ALL_ON_BODY);
        // Rows are hotbar slots 0 to 3: x, y and z positions, then x, y and z rotations, then
        // scale.
        int[][] settings = {{0, 0, 0, 0, 0, 0, 0}, {10, -20, 30, 90, 45, -30, 50}, {15, 6, 7, 8, 9, 10, 11}, {5, 0, 0, 8, 9, 10, 11}};
        for (int slot = 0; slot < settings.length; slot++) {
            for (int axis = 0; axis < 3; axis++) {
                // Three entries per slot, so slot 2's y is index 7.
                ConfigHolder.COMMON.positions[slot * 3 + axis].set(settings[slot][axis]);
                ConfigHolder.COMMON.rotations[slot * 3 + axis].set(settings[slot][3 + axis]);
            }
            ConfigHolder.COMMON.scale[slot].set(settings[slot][6]);
        }
        // slot 5: slot 3's values; slot 6: too few fields; slot 7: fields that are not whole numbers; slot 8: another item
        ConfigHolder.COMMON.uniqueItemDisplay.set("iron_sword,15,6,7,8,9,10,11,5 iron_sword,5,6,7,8,9,10,6"
                + " iron_sword,5,x,1.5,8,9,10,11,7 iron_sword,1,1,1,1,1,1,1,8");
        login(Items.IRON_SWORD, Items.IRON_SWORD, Items.IRON_SWORD, Items.IRON_SWORD, Items.IRON_SWORD, Items.IRON_SWORD,
                Items.IRON_SWORD, Items.IRON_AXE);
        game.tick(1);

        List<DrawnItem> drawn = render();
        Matrix4f atZero = drawn.get(0).pose();
        int[] s = settings[1];
        // Positions are hundredths of a block, rotations are degrees applied X then Y then Z, and
        // scale is a percentage added to 1: settings[1] gives a shift of (0.1, -0.2, 0.3) and a
        // scale of 1.5.
        Matrix4f local = new Matrix4f().translate(s[0] / 100F, s[1] / 100F, s[2] / 100F).rotateX((float) Math.toRadians(s[3]))
                .rotateY((float) Math.toRadians(s[4])).rotateZ((float) Math.toRadians(s[5])).scale(1 + s[6] / 100F);
        assertPose(onBody(atZero, local), drawn.get(1));
        // Drawn index 4 is slot 5 in the unique entries' 1-based count; its entry repeats
        // settings[2], so it must match drawn index 2.
        assertPose(drawn.get(2).pose(), drawn.get(4));
        // The rejected entry leaves hotbar index 5 at the zero settings start gave it.
        assertPose(atZero, drawn.get(5));
        // For slot 7, x and 1.5 each add 0, which leaves {5,0,0,8,9,10,11}, exactly settings[3],
        // the fourth sword's values.
        assertPose(drawn.get(3).pose(), drawn.get(6));
        // The last entry names iron_sword, but slot 8 holds an axe, so its values are not applied.
        assertPose(atZero, drawn.get(7));
    }

    @Test
    void shieldAndBannerHaveTheirPlacementOffhandAndHeldItemWaitForHideTick() {
        start();
        // With hideTick 5, the held and offhand items are drawn only after five ticks have passed.
        ConfigHolder.COMMON.hideTick.set(5);
        ServerPlayer steve = login(Items.SHIELD, Items.WHITE_BANNER, Items.IRON_AXE);
        steve.getInventory().setItem(40, new ItemStack(Items.IRON_SWORD));
        steve.getInventory().setSelectedSlot(2);
        game.tick(1);

        List<DrawnItem> drawn = render();
        // The banner is drawn on the head with display context NONE, the shield on the body, and
        // neither the axe nor the sword yet.
        assertEquals(List.of("white_banner@head@NONE", "shield@body"), names(drawn));
        // 39 entries: 27 for the hotbar, then three each for the shield from 27 and the banner
        // from 30, so 27 is shield x and 31 is banner y.
        int[] positions = new int[39];
        for (int i = 0; i < 39; i++) {
            positions[i] = ConfigHolder.COMMON.positions[i].get();
        }
        positions[27] += 10; // shield x
        positions[31] += 10; // banner y
        Networking.sendToServer(new PositionsSPacket(ModUtils.intToString(positions)));
        List<DrawnItem> moved = render();
        // +10 is 0.1 blocks along the item's own axis in body space, with no turn or scale.
        assertPose(onBody(drawn.get(0).pose(), new Matrix4f().translation(0, 0.1F, 0)), moved.get(0));
        assertPose(onBody(drawn.get(1).pose(), new Matrix4f().translation(0.1F, 0, 0)), moved.get(1));

        game.tick(5); // hideTick passed for both hands
        assertEquals(List.of("white_banner@head@NONE", "shield@body", "iron_axe@right_leg", "iron_sword@left_leg"), names(render()));
        // Turning off 9, 10 and 11 removes the banner, the shield and the held axe; the offhand
        // sword stays.
        toggles(9, 10, 11);
        assertEquals(List.of("iron_sword@left_leg"), names(render()));
        // Once the offhand item is in use, nothing is drawn at all.
        steve.startUsingItem(InteractionHand.OFF_HAND);
        game.tick(1);
        assertEquals(List.of(), render());
    }

    @Test
    void quiverShowsTheAmmoOfAHotbarBow() {
        start();
        ServerPlayer steve = login(Items.BOW);
        steve.getInventory().setItem(20, new ItemStack(Items.SPECTRAL_ARROW, 3));
        game.tick(1);
        render();
        // Spectral arrows switch the arrow model to the spectral arrow texture.
        assertEquals(List.of(SPECTRAL, QUIVER), models());
        steve.getInventory().setItem(20, new ItemStack(Items.ARROW, 5));
        game.tick(1);
        render();
        assertEquals(List.of(ARROW, QUIVER), models());
        // Toggle 13 off hides both the quiver and its arrows.
        toggles(13);
        render();
        assertEquals(List.of(), models());
        toggles();
        // Without a bow in the hotbar no quiver is drawn, even with arrows in slot 20 and every
        // toggle on.
        steve.getInventory().setItem(0, ItemStack.EMPTY);
        game.tick(1);
        render();
        assertEquals(List.of(), models());

        QuiverWithArrowsModel<Player> arrows = new QuiverWithArrowsModel<>(QuiverWithArrowsModel.createArrowBodyLayer().bakeRoot());
        ResourceLocation texture = ResourceLocation.withDefaultNamespace("textures/" + ARROW);
        for (int count : new int[]{0, 3, 64}) {
            // The count goes in as setupAnim's first argument; the boxes drawn are capped at
            // ARROWS, so 0 gives none and 64 gives ARROWS.
            arrows.setupAnim(count, null, 0, 0, 0, 0, 0);
            buffers = new MultiBufferSource.BufferSource();
            arrows.renderToBuffer(new PoseStack(), buffers.getBuffer(RenderType.entityCutoutNoCull(texture)), 0, 0, -1);
            assertEquals(Math.min(count, QuiverWithArrowsModel.ARROWS), boxes(texture));
        }
    }

    @Test
    void moversShiftASlotByTheDrawnItemsAndArmourTheyList() {
        start();
        ConfigHolder.COMMON.slot_attachment.set(ALL_ON_BODY);
        // One entry per slot joined by "_", each "what;axis;sign". Slot 2 counts slots 1, 3 and 9
        // and a chestplate, downward along y; slot 3 counts the quiver along +x.
        ConfigHolder.COMMON.slotMover.set("none;z;+_1,3,9,chest;y;-_quiver;x;+_" + String.join("_", Collections.nCopies(10, "none;z;+")));
        ConfigHolder.COMMON.TOGGLE_SLOT_MODEL[10].set(false); // the banner's toggle; the quiver's (13) stays on
        ServerPlayer steve = login(Items.IRON_SWORD, Items.IRON_SWORD, Items.IRON_SWORD, Items.BOW);
        steve.getInventory().setItem(20, new ItemStack(Items.ARROW, 5));
        steve.getInventory().setItem(8, new ItemStack(Items.IRON_SWORD)); // selected, so not drawn and not counted
        steve.getInventory().armor.set(2, new ItemStack(Items.DIAMOND_CHESTPLATE));
        game.tick(1);

        List<DrawnItem> drawn = render();
        assertEquals(List.of(ARROW, QUIVER), models());
        Matrix4f atZero = drawn.get(0).pose();
        // Slots 1 and 3 hold drawn swords at 0.042 each, the selected sword in slot 9 is not
        // counted, and the chestplate adds 0.038: -(2 × 0.042 + 0.038) along y.
        assertPose(onBody(atZero, new Matrix4f().translation(0, -(2 * 0.042F + 0.038F), 0)), drawn.get(1));
        // The drawn quiver moves slot 3 by one 0.042 step along +x.
        assertPose(onBody(atZero, new Matrix4f().translation(0.042F, 0, 0)), drawn.get(2));

        steve.getInventory().armor.set(2, ItemStack.EMPTY);
        game.tick(1);
        // toggles sends a full set, so the banner (10) that the config had off is turned on here
        // as well.
        toggles(13); // quiver off, banner on
        drawn = render();
        assertEquals(List.of(), models());
        // Without the chestplate only the two swords count: -2 × 0.042.
        assertPose(onBody(atZero, new Matrix4f().translation(0, -2 * 0.042F, 0)), drawn.get(1));
        // The quiver is off, so slot 3, which counts only the quiver, stays at the zero pose.
        assertPose(atZero, drawn.get(2));
    }

    /**
     * Passed to start only in the lac run, so that ModList reports the mod id "lac" as loaded.
     */
    @Mod("lac")
    public static class LacTestMod {
    }

    /** A "lac" body built from the humanoid mesh; its real body is its body. */
    static class LacBody extends AbstractLACModel<Player> {
        LacBody() {
            // Built from the humanoid mesh, so each part the lac layer asks for has the same
            // geometry as the player model's part of the same name.
            super(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0), 64, 64).bakeRoot());
        }

        @Override
        public void setupAnim(AbstractLACModel<Player> model, Player entity, float a, float b, float c, float d, float e) { }
        public ModelPart getBody() { return root.getChild("body"); }
        public ModelPart realBody() { return root.getChild("body"); }
        public ModelPart head() { return root.getChild("head"); }
        public ModelPart rightArm() { return root.getChild("right_arm"); }
        public ModelPart leftArm() { return root.getChild("left_arm"); }
        public ModelPart rightLeg() { return root.getChild("right_leg"); }
        public ModelPart leftLeg() { return root.getChild("left_leg"); }
    }
}
