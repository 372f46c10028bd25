/*
 * Draws a player's hotbar, offhand and ammo items as gear worn on the body, using a per-player
 * settings record read through IPlayerData. renderOtherPlayerWithItems is the entry point. It
 * parses that record's strings into slot tables and picks the first shield and banner in the
 * hotbar. Then, for each shown slot, it attaches the pose stack to a chosen body part and adds
 * base offsets, per-item overrides from uniqueSettings and push-aside offsets from hasItems and
 * hasEquipments. It finally hands off to one of the render*Item helpers. Blacklisted stacks become
 * empty before any drawing, and plain items only appear when whitelisted.
 */
package com.galsato.weaponmaster.itemlayers;

import com.google.common.collect.Maps;
import com.galsato.lac.models.AbstractLACModel;
import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.helper.ServerHelper;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.SpectralArrowRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SpectralArrowItem;
import net.minecraft.world.item.TridentItem;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Holds only static members, so every caller shares the two model caches below and there is no
 * instance state.
 */
public class RenderHelper {

    /**
     * Baked quiver models keyed by player name, created on that name's first render; arrowsModels
     * follows the same rule. Nothing in this class removes entries, so each distinct name seen
     * keeps its models. Both maps are plain HashMaps with no locking.
     */
    public static final Map<String, QuiverWithArrowsModel<Player>> quiverModels = Maps.newHashMap();
    public static final Map<String, QuiverWithArrowsModel<Player>> arrowsModels = Maps.newHashMap();

    // entry format: name,x,y,z,xrot,yrot,zrot,scale,slot (entries separated by spaces)
    public static int[] uniqueSettings(ItemStack stack, int slotNumber, String txt) {
        // Turns the numeric slot into the token that the ninth field of a settings entry must
        // equal. Hotbar slots 0..8 become "1".."9", and 9 to 12 become "shield", "banner",
        // "offhand" and "quiver"; anything else stays "0". For example slotNumber 4 only matches
        // entries whose last field is "5". The result is seven ints (x, y, z, xrot, yrot, zrot,
        // scale), all zeros when nothing matches.
        String selectedSlotNumber = "0";
        if (slotNumber < 9) {
            selectedSlotNumber = String.valueOf(slotNumber + 1);
        } else if (slotNumber == 9) {
            selectedSlotNumber = "shield";
        } else if (slotNumber == 10) {
            selectedSlotNumber = "banner";
        } else if (slotNumber == 11) {
            selectedSlotNumber = "offhand";
        } else if (slotNumber == 12) {
            selectedSlotNumber = "quiver";

        }


        // Text without any comma cannot hold an entry, so the zero result is returned. Zeros are
        // neutral because every caller adds each value to its base position, rotation or scale.
        if (stack == null || stack.getItem() == null || !ModUtils.stringContains(txt, ",")) {
            return new int[]{0, 0, 0, 0, 0, 0, 0};
        }

        // Space-separated entries are scanned in order and the first one whose name and slot both
        // match wins, so a later duplicate for the same item and slot is never used.
        if (ModUtils.stringContains(txt, " ")) {
            String[] allData = txt.split(" ");
            for (int i = 0; i < allData.length; i++) {
                if (ModUtils.stringContains(allData[i], ",")) {
                    // The name is everything before the first comma. When the item's string form
                    // holds a colon, only its part after the first colon is compared with the
                    // name, so an entry gives the item path without its namespace.
                    String name = StringUtils.substringBefore(allData[i], ",");
                    String[] data = allData[i].split(",");
                    // Field index 8 is read below, so an entry is only considered when
                    // ModUtils.arrayExist accepts the split array for 9 fields; other entries are
                    // skipped silently.
                    if (ModUtils.arrayExist(data, 9)) {
                        if (ModUtils.stringContains(stack.getItem().toString(), ":")) {
                            if (ModUtils.stringEquals(StringUtils.substringAfter(stack.getItem().toString(), ":"), name)) {
                                if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                                    return getData(allData[i]);
                                }
                            }
                        } else {
                            if (stack.getItem().toString() != null && stack.getItem().toString().equals(name)) {
                                if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                                    return getData(allData[i]);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A single entry with no spaces goes through the same name and slot checks as one
            // element of the list above.
            String name = StringUtils.substringBefore(txt, ",");
            String[] data = txt.split(",");
            if (ModUtils.arrayExist(data, 9)) {
                if (ModUtils.stringContains(stack.getItem().toString(), ":")) {
                    if (ModUtils.stringEquals(StringUtils.substringAfter(stack.getItem().toString(), ":"), name)) {
                        if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                            return getData(txt);
                        }
                    }
                } else {
                    if (stack.getItem().toString() != null && stack.getItem().toString().equals(name)) {
                        if (ModUtils.stringEquals(data[8], selectedSlotNumber)) {
                            return getData(txt);
                        }
                    }
                }
            }
        }
        // Reached when no entry matches both the item and the slot.
        return new int[]{0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Parses one entry into seven ints: fields 1 to 7 become x, y, z, xrot, yrot, zrot and scale.
     * Field 0 (the name) and field 8 (the slot) are not read here. Each field that is not a number
     * stays 0, so a partly bad entry still gives usable values; "axe,3,abc,-2,0,0,0,5,1" yields
     * {3,0,-2,0,0,0,5}.
     */
    public static int[] getData(String s) {
        String[] txtArray = s.split(",");
        if (ModUtils.arrayExist(txtArray, 8)) {
            int x = 0;
            // isCreatable also accepts decimals, but toInt returns its default 0 when the text is
            // not a plain integer, so "2.5" ends up as 0 rather than 2.
            if (NumberUtils.isCreatable(txtArray[1]))
                x = NumberUtils.toInt(txtArray[1]);
            int y = 0;
            if (NumberUtils.isCreatable(txtArray[2])) {
                y = NumberUtils.toInt(txtArray[2]);
            }
            int z = 0;
            if (NumberUtils.isCreatable(txtArray[3])) {
                z = NumberUtils.toInt(txtArray[3]);
            }
            int xrot = 0;
            if (NumberUtils.isCreatable(txtArray[4])) {
                xrot = NumberUtils.toInt(txtArray[4]);
            }
            int yrot = 0;
            if (NumberUtils.isCreatable(txtArray[5])) {
                yrot = NumberUtils.toInt(txtArray[5]);
            }
            int zrot = 0;
            if (NumberUtils.isCreatable(txtArray[6])) {
                zrot = NumberUtils.toInt(txtArray[6]);
            }
            int scale = 0;
            if (NumberUtils.isCreatable(txtArray[7])) {
                scale = NumberUtils.toInt(txtArray[7]);
            }
            return new int[]{x, y, z, xrot, yrot, zrot, scale};
        }

        // Returned when ModUtils.arrayExist rejects the array for 8 fields, so the reads of
        // indexes 1 to 7 above only happen once that check passes.
        return new int[]{0, 0, 0, 0, 0, 0, 0};

    }


    /**
     * Returns true when the comma-separated list in txt names the stack's item. A null list or a
     * null stack gives false, so nothing is hidden. When the stack's own string form holds a
     * colon, the text after its first colon is compared with each entry; otherwise the item's
     * string form is compared. The first match ends the scan.
     */
    public static boolean blackListed(ItemStack item, String txt) {

        if (txt != null) {
            if (item == null) {
                return false;
            }
            String[] blacklist = txt.split(",");
            for (String bl : blacklist) {
                if (ModUtils.stringContains(item.toString(), ":")) {
                    if (ModUtils.stringEquals(StringUtils.substringAfter(item.toString(), ":"), bl)) {
                        return true;
                    }
                } else {
                    if (ModUtils.stringEquals(item.getItem().toString(), bl)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same matching rules as blackListed, applied to the whitelist. In this class a true result is
     * what lets an item that is not a bow, crossbow, trident, mace or WEAPON-component stack be
     * drawn at all.
     */
    public static boolean whiteListed(ItemStack item, String txt) {

        if (txt != null) {
            if (item == null) {
                return false;
            }
            String[] whitelist = txt.split(",");
            for (String wl : whitelist) {
                if (ModUtils.stringContains(item.toString(), ":")) {
                    if (ModUtils.stringEquals(StringUtils.substringAfter(item.toString(), ":"), wl)) {
                        return true;
                    }
                } else {
                    if (ModUtils.stringEquals(item.getItem().toString(), wl)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shifts the pose along one axis by translation. moveTypes[slot] is that slot's parsed mover
     * entry: index 1 is the axis letter x, y or z, and index 2 is a sign, where "-" flips the
     * direction. Any other axis letter leaves the stack unchanged. Example: entry {"13", "z", "-"}
     * with translation 0.084 translates by -0.084 on z. Both indexes are read, so every mover
     * entry needs three ';'-separated parts.
     */
    public static void move(PoseStack matrixStack, String[][] moveTypes, int slot, float translation) {
        if (moveTypes[slot][2].equals("-")) {
            translation = -translation;
        }
        if (moveTypes[slot][1].equals("x")) {
            matrixStack.translate(translation, 0, 0);
        } else if (moveTypes[slot][1].equals("y")) {
            matrixStack.translate(0, translation, 0);
        } else if (moveTypes[slot][1].equals("z")) {
            matrixStack.translate(0, 0, +translation);
        }

    }

    /**
     * Counts how many other displayed items should push this slot's item aside; callers multiply
     * the count by 0.042 and pass it to move. moveTypes[slot][0] lists trigger slots matched by
     * substring, so "13shield" matches hotbar 1, hotbar 3 and the shield. A hotbar slot counts
     * when its stack is non-empty, it is not the selected slot and its toggle is on. Example:
     * triggers "13", items in slots 1 and 3, slot 1 selected: the count is 1, giving 0.042.
     */
    public static int hasItems(ItemStack[] items, Player player, String[][] moveTypes, int slot, int selected, int shieldSlot, int bannerSlot, int[] toggleSlots) {
        int i = 0;
        for (int j = 0; j < 9; j++) {
            if (moveTypes[slot][0].contains(String.valueOf(j + 1))) {
                if (items[j] != null && !(items[j].isEmpty())) {
                    if (!(selected == j) && toggleSlots[j] == 1) {
                        i++;

                    }
                }
            }
        }
        // The shield and banner are matched by their hotbar index, and -1 means none was found, so
        // they count only when present, not held and toggled on.
        if (moveTypes[slot][0].contains("shield")) {
            if (shieldSlot > -1) {
                if (!(selected == shieldSlot) && toggleSlots[9] == 1) {
                    i++;

                }
            }
        }
        if (moveTypes[slot][0].contains("banner")) {
            if (bannerSlot > -1) {
                if (!(selected == bannerSlot) && toggleSlots[10] == 1) {
                    i++;

                }
            }
        }
        // Ammo adds at most one: the scan stops at the first hotbar stack for which
        // ServerHelper.getProjectile returns an arrow-type item, provided that stack is non-empty
        // and toggleSlots[13] is on.
        if (moveTypes[slot][0].contains("quiver")) {
            for (int j = 0; j < 9; j++) {
                if (ServerHelper.getProjectile(player, items[j]) != null)
                    if (ServerHelper.getProjectile(player, items[j]).getItem() instanceof ArrowItem) {
                        if (!items[j].isEmpty() && toggleSlots[13] == 1) {
                            i++;
                            break;
                        }
                    }
            }
        }
        return i;
    }

    /**
     * Gives a copy of the armor in that slot when HumanoidArmorLayer.shouldRender accepts it for
     * the slot, otherwise an empty stack. Only pieces that layer would draw count as worn.
     */
    public static ItemStack getEquipmentIfRenderable(LivingEntity entity, EquipmentSlot equipmentSlot) {
        ItemStack itemstack = entity.getItemBySlot(equipmentSlot);
        return HumanoidArmorLayer.shouldRender(itemstack, equipmentSlot) ? itemstack.copy() : ItemStack.EMPTY;
    }

    /**
     * Returns true when any armor slot named in the trigger text (helm, chest, legs, boots) has a
     * renderable piece. Callers turn true into one fixed 0.038 offset, so two worn pieces push no
     * further than one.
     */
    public static boolean hasEquipments(Player player, String[][] moveTypes, int slot) {
        boolean move = false;
        if (moveTypes[slot][0].contains("helm")) {
            if (!getEquipmentIfRenderable(player, EquipmentSlot.HEAD).isEmpty()) {
                move = true;
            }
        }
        if (moveTypes[slot][0].contains("chest")) {
            if (!getEquipmentIfRenderable(player, EquipmentSlot.CHEST).isEmpty()) {
                move = true;
            }
        }
        if (moveTypes[slot][0].contains("legs")) {
            if (!getEquipmentIfRenderable(player, EquipmentSlot.LEGS).isEmpty()) {
                move = true;
            }
        }
        if (moveTypes[slot][0].contains("boots")) {
            if (!getEquipmentIfRenderable(player, EquipmentSlot.FEET).isEmpty()) {
                move = true;
            }
        }
        return move;

    }


    public static void translateToHand(ModelPart part, HumanoidArm arm, PoseStack matrixStack) {
        part.translateAndRotate(matrixStack);
    }

    /**
     * Applies a model-space offset, rotation and scale. x, y and z are in pixels and are divided
     * by 16 to become block units, so x = 8 gives 0.5. The angles are radians, because
     * Axis.rotation takes radians, unlike the rotationDegrees calls elsewhere in this class.
     */
    public static void translateAndRotate(PoseStack matrixStack, float x, float y, float z, float xRot, float yRot, float zRot, float xScale, float yScale, float zScale) {
        matrixStack.translate((double) (x / 16.0F), (double) (y / 16.0F), (double) (z / 16.0F));
        // Rotations are applied Z, then Y, then X, and reordering them changes the final
        // orientation. Skipping a zero angle gives the same result as applying it.
        if (zRot != 0.0F) {
            matrixStack.mulPose(Axis.ZP.rotation(zRot));
        }
        if (yRot != 0.0F) {
            matrixStack.mulPose(Axis.YP.rotation(yRot));

        }
        if (xRot != 0.0F) {
            matrixStack.mulPose(Axis.XP.rotation(xRot));

        }
        // Scaling is skipped only when all three factors are exactly 1.
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            matrixStack.scale(xScale, yScale, zScale);
        }

    }

    /**
     * Moves the pose stack onto the model part named by bodyattachment[slot][1] (head, body, rarm,
     * larm, rleg or lleg), so the item follows that part's position and rotation as it animates.
     * Any other name keeps the body as the anchor.
     */
    @SuppressWarnings("rawtypes")
    public static void copyModelPartRotation(HumanoidModel model, PoseStack matrixStack, int slot, String[][] bodyattachment, float multiplier, float maxRotateChanger) {
        ModelPart part = model.body;

        if (bodyattachment[slot][1].equals("head")) {

            part = model.getHead();

        } else if (bodyattachment[slot][1].equals("body")) {

            part = model.body;

        } else if (bodyattachment[slot][1].equals("rarm")) {

            part = model.rightArm;

        } else if (bodyattachment[slot][1].equals("larm")) {

            part = model.leftArm;

        } else if (bodyattachment[slot][1].equals("rleg")) {
            part = model.rightLeg;

        } else if (bodyattachment[slot][1].equals("lleg")) {
            part = model.leftLeg;

        }
        // This must run before the item's own offsets, because every later translate and rotate is
        // then expressed in this part's frame.
        part.translateAndRotate(matrixStack);

    }

    /**
     * Picks the same part as the HumanoidModel overload, but from an AbstractLACModel, and only
     * returns it. The pose stack is left untouched, so the caller must apply the part's transform
     * itself. An unknown attachment name gives realBody().
     */
    public static ModelPart copyModelPartRotation(int modelType, AbstractLACModel parentmodel, PoseStack matrixStack, int slot, String[][] bodyattachment, float multiplier, float maxRotateChanger) {
        ModelPart part = parentmodel.realBody();
        if (bodyattachment[slot][1].equals("head")) {
            part = parentmodel.head();
        } else if (bodyattachment[slot][1].equals("body")) {
            part = parentmodel.realBody();

        } else if (bodyattachment[slot][1].equals("rarm")) {
            part = parentmodel.rightArm();

        } else if (bodyattachment[slot][1].equals("larm")) {
            part = parentmodel.leftArm();

        } else if (bodyattachment[slot][1].equals("rleg")) {
            part = parentmodel.rightLeg();

        } else if (bodyattachment[slot][1].equals("lleg")) {
            part = parentmodel.leftLeg();

        }

        return part;
    }

    /**
     * Draws a trident with a fixed set of transforms and restores the stack afterwards. Pose
     * operations compose, so each later translate or rotate acts in the frame left by the earlier
     * ones; changing their order moves or turns the item.
     */
    public static void renderTridentItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.mulPose(Axis.ZP.rotationDegrees(140.0F));
        matrixStack.translate(0.7F, 0.9D, 0.61D);
        matrixStack.scale(0.9F, 0.9F, 0.9F);
        matrixStack.translate(-0.45F, -1.07F, -0.535F);
        matrixStack.mulPose(Axis.YP.rotationDegrees(-60.0F));

        // Each helper draws through the item-in-hand renderer, so the item gets its model
        // transform for ctx and the given packed light.
        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, matrixStack, bufferSource, packedLight);

        matrixStack.popPose();
    }

    /**
     * Crossbow pose, following the same push, transform, render and pop pattern as the trident,
     * with its own fixed offsets and angles.
     */
    public static void renderCrossbowItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(-0.05D, 0.35D, 0.16D);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(270));
        // The negative y and z scale mirrors the model on those axes, and the rotations after it
        // act in that mirrored frame.
        matrixStack.scale(0.8F, -0.8F, -0.8F);
        matrixStack.translate(0.1F, -0.2F, 0.0F);
        matrixStack.mulPose(Axis.YP.rotationDegrees(0));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(60));
        matrixStack.mulPose(Axis.XP.rotationDegrees(90));

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, matrixStack, bufferSource, packedLight);

        matrixStack.popPose();
    }

    /**
     * Bow pose: the shared flip and 0.8 scale, then a 97 degree Y turn with small Z and X tilts.
     */
    public static void renderBowItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(0.0D, 0.35D, 0.16D);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
        matrixStack.scale(0.8F, -0.8F, -0.8F);
        matrixStack.translate(-0.05D, 0.2D, -0.07D);
        matrixStack.mulPose(Axis.YP.rotationDegrees(97));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(-6));
        matrixStack.mulPose(Axis.XP.rotationDegrees(40));

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, matrixStack, bufferSource, packedLight);

        matrixStack.popPose();
    }

    /**
     * Fallback pose for whitelisted items that match none of the weapon checks. It applies only
     * the flip, the 0.8 scale and a small shift, with no extra turn.
     */
    public static void renderNormalItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(0.0D, 0.35D, 0.16D);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(180));

        matrixStack.scale(0.8F, -0.8F, -0.8F);
        matrixStack.translate(0.1F, -0.1F, -0.08F);

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, matrixStack, bufferSource, packedLight);

        matrixStack.popPose();
    }

    /**
     * Pose for stacks with a WEAPON data component or a mace, turned 90 degrees about Y and tilted
     * 55 degrees about X after the shared flip and scale.
     */
    public static void renderTieredItem(int slot, LivingEntity player, ItemStack itemStack, PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight, ItemDisplayContext ctx) {
        matrixStack.pushPose();
        matrixStack.translate(-0.05D, 0.3D, 0.16D);
        matrixStack.mulPose(Axis.YP.rotationDegrees(180));
        matrixStack.mulPose(Axis.ZP.rotationDegrees(180));

        matrixStack.scale(0.8F, -0.8F, -0.8F);
        matrixStack.translate(-0.2D, -0.1D, -0.0D);
        matrixStack.mulPose(Axis.YP.rotationDegrees(90));
        matrixStack.mulPose(Axis.XP.rotationDegrees(55));

        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, itemStack, ctx, matrixStack, bufferSource, packedLight);

        matrixStack.popPose();
    }

    /**
     * Draws every configured item for one player into bufferSource. The player must implement
     * IPlayerData, or the cast below fails. The model is used only to attach items to its parts.
     * Each item is drawn inside its own push and pop, so transforms never leak from one item to
     * the next.
     */
    public static void renderOtherPlayerWithItems(Player player, PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight, HumanoidModel model) {
        QuiverWithArrowsModel<Player> quiver = null;
        QuiverWithArrowsModel<Player> arrows = null;
        String playername = player.getName().getString();
        // The first render for a name bakes and stores new quiver and arrow models; later renders
        // reuse them.
        if (!quiverModels.containsKey(playername)) {
            quiverModels.put(playername, new QuiverWithArrowsModel<Player>(QuiverWithArrowsModel.createBodyLayer().bakeRoot()));
            quiver = quiverModels.get(playername);
        } else {
            quiver = quiverModels.get(playername);
        }
        if (!arrowsModels.containsKey(playername)) {
            arrowsModels.put(playername, new QuiverWithArrowsModel<Player>(QuiverWithArrowsModel.createArrowBodyLayer().bakeRoot()));
            arrows = arrowsModels.get(playername);
        } else {
            arrows = arrowsModels.get(playername);
        }


        // All display settings are strings and arrays held on the player's data, and the string
        // fields are parsed again on every call.
        PlayerData data = ((IPlayerData) player).getPlayerData();
        String uniqueItemSettings = data.uniqueItemDisplay;
        String whitelist = data.whitelist;
        // mover holds one entry per display slot separated by '_', and each entry is split on ';'
        // into trigger slots, axis and sign for move. Indexes 0 to 12 are read directly, so at
        // least 13 entries are needed.
        String[] moveSlots = data.mover.split("_");
        String[][] moveTypes = {
                moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"), moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), moveSlots[6].split(";"), moveSlots[7].split(";"), moveSlots[8].split(";"), moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"), moveSlots[12].split(";")

        };

        // selected is a hotbar index 0..8; that slot's stack is the one in hand, so each display
        // block skips it.
        int selected = data.selectedSlot;

        // hotbar slots 1-9, then offhand, then ammo; blacklisted items are hidden
        int num = 0;
        // Inventory indexes 0..8 are the hotbar, 9 the offhand and 10 the ammo stack. A
        // blacklisted stack is swapped for ItemStack.EMPTY, so every check below treats it as
        // absent.
        ItemStack stack1 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack2 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack3 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack4 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack5 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack6 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack7 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack8 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack stack9 = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack offhand = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        num++;
        ItemStack ammo = blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY : data.inventory[num];
        // items keeps that index layout, so items[9] is the offhand and items[10] the ammo.
        // Display slot numbers used for settings (9 shield, 10 banner, 11 offhand, 12 quiver)
        // differ from these indexes.
        ItemStack[] items = {stack1, stack2, stack3, stack4, stack5, stack6, stack7, stack8, stack9, offhand, ammo};

        int[] toggleSlots = data.toggleSlots;
        int[] slotPositions = data.positions;
        int[] slotRotations = data.rotations;
        int[] scale = data.scale;

        // slotAttachments is a comma list with one 'a-b' pair per display slot. Only the part
        // after '-' is used, as the body part name for copyModelPartRotation. Each entry up to
        // maxDisplaySlotNum must contain a '-' for the [1] read to succeed.
        String[] bodyattachments = data.slotAttachments.split(",");
        String[][] bodyattachment = new String[WeaponMasterMod.maxDisplaySlotNum][2];
        for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
            bodyattachment[i][0] = bodyattachments[i].split("-")[0];
            bodyattachment[i][1] = bodyattachments[i].split("-")[1];
        }
        // When lastMainhandHit has reached hideTick and toggleSlots[11] is on, selected becomes
        // -1. That matches no slot, so the held item is drawn on the body as well.
        if (data.lastMainhandHit >= data.hideTick) {
            if (data.toggleSlots[11] == 1) {
                selected = -1;
            }
        }

        // Only the first shield and the first banner in the hotbar get their dedicated blocks. Any
        // later shield or banner goes through the weapon loop's type checks like any other item.
        int shieldAt = -1;
        for (int i = 0; i < 9; i++) {
            if (items[i].getItem() instanceof ShieldItem) {
                shieldAt = i;
                break;
            }
        }
        int bannerAt = -1;
        for (int i = 0; i < 9; i++) {
            if (items[i].getItem() instanceof BannerItem) {
                bannerAt = i;
                break;
            }
        }
        //banner
        if (bannerAt != -1 && selected != bannerAt) {
            // The banner uses display slot 10: positions and rotations 30..32, scale[10],
            // toggleSlots[10] and mover entry 10.
            if (toggleSlots[10] == 1) {
                matrixStack.pushPose();
                copyModelPartRotation(model, matrixStack, 10, bodyattachment, 0.01F, 1F);
                // The move and armor offsets and the base position below are plain translations
                // applied before any rotation, so their order among themselves does not change the
                // result.
                float moveBy = (hasItems(items, player, moveTypes, 10, selected, shieldAt, bannerAt, toggleSlots) * 0.042F);
                move(matrixStack, moveTypes, 10, moveBy);
                float moveByArmor = hasEquipments(player, moveTypes, 10) ? 0.038F : 0F;
                move(matrixStack, moveTypes, 10, moveByArmor);
                int[] add = uniqueSettings(items[bannerAt], 10, uniqueItemSettings);
                // Positions are stored in hundredths of a block; slotPositions[30] = 10 with an
                // override of 5 shifts x by 0.15.
                matrixStack.translate(((float) (slotPositions[30] + add[0]) / 100), ((float) (slotPositions[31] + add[1]) / 100), ((float) (slotPositions[32] + add[2]) / 100));

                matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[30] + add[3]));
                matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[31] + add[4]));
                matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[32] + add[5]));
                //right direction
                matrixStack.mulPose(Axis.YP.rotationDegrees(180));
                matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
                matrixStack.translate(0.00, 0.6D, -0.3D);
                // Scale settings are percentages added to a base size. scale[10] = 25 with no
                // override gives 0.25001, so the banner is drawn at about 1.0 instead of 0.75.
                float scalePlus = ((scale[10] + 0.001F + add[6]) / 100);

                matrixStack.scale(0.75F + scalePlus, 0.75F + scalePlus, 0.75F + scalePlus);

                Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, items[bannerAt], ItemDisplayContext.NONE, matrixStack, bufferSource, packedLight);
                matrixStack.popPose();
            }
        }

        // Outer push paired with the final pop at the end of the method; every block after this
        // point is drawn inside it.
        matrixStack.pushPose();
        //shield
        if (shieldAt != -1 && selected != shieldAt) {
            // A hotbar shield uses display slot 9: positions and rotations 27..29, scale[9] and
            // toggleSlots[9]. Its base size is 0.6, and it is drawn with the third-person
            // right-hand transform.
            if (toggleSlots[9] == 1) {
                matrixStack.pushPose();
                copyModelPartRotation(model, matrixStack, 9, bodyattachment, 1F, 1F);
                float moveBy = (hasItems(items, player, moveTypes, 9, selected, shieldAt, bannerAt, toggleSlots) * 0.042F);
                move(matrixStack, moveTypes, 9, moveBy);
                float moveByArmor = hasEquipments(player, moveTypes, 9) ? 0.038F : 0F;
                move(matrixStack, moveTypes, 9, moveByArmor);
                int[] add = uniqueSettings(items[shieldAt], 9, uniqueItemSettings);
                matrixStack.translate(((float) (slotPositions[27] + add[0]) / 100), ((float) (slotPositions[28] + add[1]) / 100), ((float) (slotPositions[29] + add[2]) / 100));
                matrixStack.translate(0, 0, 0.015D);
                matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[27] + add[3]));
                matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[28] + add[4]));
                matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[29] + add[5]));
                matrixStack.translate(0.3F, 0.7D, 0.5D);

                float scalePlus = ((scale[9] + 0.001F + add[6]) / 100);

                matrixStack.scale(0.6F + scalePlus, 0.6F + scalePlus, 0.6F + scalePlus);
                matrixStack.translate(-0.25D, -0.375D, -0.625D);
                matrixStack.mulPose(Axis.YP.rotationDegrees(-90));

                Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, items[shieldAt], ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, matrixStack, bufferSource, packedLight);
                matrixStack.popPose();
            }
        }

        //QUIVER
        if (items != null) {
            // The quiver uses display slot 12, with positions 36..38 and toggleSlots[13]. It is
            // drawn only when the ammo stack is non-null, is not the EMPTY instance and has a
            // positive count.
            if (toggleSlots[13] == 1) {
                boolean hasBowOrCrossbow = false;
                ItemStack projectile = new ItemStack(Items.AIR);
                if (ammo != null && ammo != ItemStack.EMPTY) {
                    projectile = ammo;
                    hasBowOrCrossbow = true;
                }
                int size = projectile.getCount();
                if (size > 0) {
                    if (hasBowOrCrossbow) {
                        matrixStack.pushPose();
                        copyModelPartRotation(model, matrixStack, 12, bodyattachment, 1F, 1F);
                        int[] add = {0, 0, 0, 0, 0, 0, 0};
                        // add is all zeros here, so only the slot's base settings position the
                        // quiver.
                        matrixStack.translate(((float) (slotPositions[36] + add[0]) / 100), ((float) (slotPositions[37] + add[1]) / 100), ((float) (slotPositions[38] + add[2]) / 100));
                        float moveBy = (hasItems(items, player, moveTypes, 12, selected, shieldAt, bannerAt, toggleSlots) * 0.042F);
                        move(matrixStack, moveTypes, 12, moveBy);
                        float moveByArmor = hasEquipments(player, moveTypes, 12) ? 0.038F : 0F;
                        move(matrixStack, moveTypes, 12, moveByArmor);
                        matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[36] + add[3]));
                        matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[37] + add[4]));
                        matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[38] + add[5]));

                        float scalePlus = ((scale[12] + 0.001F + add[6]) / 100);

                        matrixStack.scale(0.5F + scalePlus, 0.5F + scalePlus, 0.5F + scalePlus);
                        // The quiver and arrow models come from the per-name caches filled at the
                        // start. The ammo count is passed as the arrow model's first setupAnim
                        // argument.
                        quiver.setupAnim(0, player, 0, 0, 0, 0, 0);
                        ResourceLocation texture = HumanoidItemLayer.QUIVER;
                        if (projectile.getItem() != null && projectile.getItem() != Items.AIR) {
                            // SpectralArrowItem is checked first because it is itself an
                            // ArrowItem; any other arrow-type item, tipped ones included, uses the
                            // normal arrow texture. Arrows are drawn before the quiver body, both
                            // with the current pose.
                            if (projectile.getItem() instanceof SpectralArrowItem) {
                                ResourceLocation arrow = SpectralArrowRenderer.SPECTRAL_ARROW_LOCATION;
                                VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(arrow));
                                arrows.setupAnim(size, player, 0, 0, 0, 0, 0);
                                arrows.renderToBuffer(matrixStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);
                            } else if (projectile.getItem() instanceof ArrowItem) {
                                ResourceLocation arrow = TippableArrowRenderer.NORMAL_ARROW_LOCATION;
                                VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(arrow));
                                arrows.setupAnim(size, player, 0, 0, 0, 0, 0);
                                arrows.renderToBuffer(matrixStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);
                            }
                        }
                        // The quiver body uses the quiver texture whether or not arrows were
                        // drawn, so non-arrow ammo still shows an empty quiver.
                        VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(texture));
                        quiver.renderToBuffer(matrixStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);
                        matrixStack.popPose();
                    }

                }
            }
        }


        //weapon in slot
        for (int slot = 0; slot < 9; slot++) {
            // Hotbar slots 0..8 are drawn here unless the slot is empty, held, or already shown as
            // the dedicated shield or banner. Hotbar slot n reads positions and rotations n*3 to
            // n*3+2, so slot 2 reads 6, 7 and 8.
            if ((!items[slot].isEmpty()) && selected != slot && shieldAt != slot && bannerAt != slot) {
                if (toggleSlots[slot] == 1) {
                    matrixStack.pushPose();

                    copyModelPartRotation(model, matrixStack, slot, bodyattachment, 1F, 1F);
                    int[] add = uniqueSettings(items[slot], slot, uniqueItemSettings);
                    matrixStack.translate(((float) (slotPositions[slot * 3] + add[0]) / 100), ((float) (slotPositions[(slot * 3) + 1] + add[1]) / 100), ((float) (slotPositions[(slot * 3) + 2] + add[2]) / 100));
                    float moveBy = (hasItems(items, player, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots) * 0.042F);
                    move(matrixStack, moveTypes, slot, moveBy);
                    float moveByArmor = hasEquipments(player, moveTypes, slot) ? 0.038F : 0F;
                    move(matrixStack, moveTypes, slot, moveByArmor);

                    matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3] + add[3]));
                    matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[(slot * 3) + 1] + add[4]));
                    matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[(slot * 3) + 2] + add[5]));

                    ItemDisplayContext ctx = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                    boolean rightHanded = player.getMainArm() == HumanoidArm.RIGHT;
                    if (slot == 11) {
                        ctx = rightHanded ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
                    }

                    // Hotbar items start at full size, so scale[slot] = -20 with no override gives
                    // a factor of about 0.80.
                    float scalePlus = ((scale[slot] + 0.001F + add[6]) / 100);

                    matrixStack.scale(1F + scalePlus, 1F + scalePlus, 1F + scalePlus);


                    // Type checks run in this order, and the first match picks the pose. The
                    // trident test compares the exact class, so subclasses of TridentItem fall
                    // through to the later checks. Items matching none of them are drawn only when
                    // whitelisted; everything else in the slot stays invisible.
                    if (items[slot].getItem() instanceof BowItem) {
                        renderBowItem(slot, player, items[slot], matrixStack, bufferSource, packedLight, ctx);
                    } else if (items[slot].getItem() instanceof CrossbowItem) {
                        renderCrossbowItem(slot, player, items[slot], matrixStack, bufferSource, packedLight, ctx);
                    } else if (items[slot].getItem().getClass().equals(TridentItem.class)) {
                        renderTridentItem(slot, player, items[slot], matrixStack, bufferSource, packedLight, ctx);
                    } else if (items[slot].get(DataComponents.WEAPON) != null || items[slot].getItem() instanceof MaceItem) {
                        renderTieredItem(slot, player, items[slot], matrixStack, bufferSource, packedLight, ctx);
                    } else {
                        //exceptions
                        if (whiteListed(items[slot], whitelist)) {

                            // This shift and half-turn come before renderNormalItem's own
                            // transforms, giving whitelisted items a pose of their own.
                            matrixStack.translate(0, 0.7f, 0.0F);
                            matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
                            renderNormalItem(slot, player, items[slot], matrixStack, bufferSource, packedLight, ctx);
                        }
                    }
                    matrixStack.popPose();
                }
            }
        }

        // The offhand uses display slot 11 for settings (positions and rotations 33..35,
        // scale[11]), items index 9 for the stack and toggleSlots[12] for visibility.
        int itemslot = 9;
        int slot = 11;

        if (!(items[itemslot].isEmpty())) {
            if (toggleSlots[slot + 1] == 1) {
                // The offhand is drawn on the body only once lastOffhandHit has reached hideTick;
                // until then this block draws nothing.
                if (data.lastOffhandHit >= data.hideTick) {
                    // A shield in the offhand gets the same 0.6 base size and right-hand transform
                    // as the hotbar shield, plus a -35 degree X tilt. Any other item goes through
                    // the same type dispatch as the hotbar loop.
                    if (items[itemslot].getItem() != null && items[itemslot].getItem() instanceof ShieldItem) {
                        matrixStack.pushPose();
                        copyModelPartRotation(model, matrixStack, slot, bodyattachment, 1F, 1F);

                        int[] add = uniqueSettings(items[itemslot], 11, uniqueItemSettings);
                        matrixStack.translate(((float) (slotPositions[slot * 3] + add[0]) / 100), ((float) (slotPositions[(slot * 3) + 1] + add[1]) / 100), ((float) (slotPositions[(slot * 3) + 2] + add[2]) / 100));
                        float moveBy = (hasItems(items, player, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots) * 0.042F);
                        move(matrixStack, moveTypes, slot, moveBy);
                        float moveByArmor = hasEquipments(player, moveTypes, slot) ? 0.038F : 0F;
                        move(matrixStack, moveTypes, slot, moveByArmor);

                        matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3] + add[3]));
                        matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[(slot * 3) + 1] + add[4]));
                        matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[(slot * 3) + 2] + add[5]));

                        ItemDisplayContext ctx = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
                        matrixStack.translate(0.3F, 0.35D, 0.38D);

                        float scalePlus = ((scale[slot] + 0.001F + add[6]) / 100);

                        matrixStack.scale(0.6F + scalePlus, 0.6F + scalePlus, 0.6F + scalePlus);

                        matrixStack.translate(-0.25D, -0.375D, -0.625D);
                        matrixStack.mulPose(Axis.YP.rotationDegrees(-90));
                        //shield angle
                        matrixStack.mulPose(Axis.XP.rotationDegrees(-35));

                        Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player, items[itemslot], ctx, matrixStack, bufferSource, packedLight);

                        matrixStack.popPose();
                    } else {
                        //weapon in offhand
                        matrixStack.pushPose();

                        copyModelPartRotation(model, matrixStack, slot, bodyattachment, 1F, 1F);

                        int[] add = uniqueSettings(items[itemslot], 11, uniqueItemSettings);
                        matrixStack.translate(((float) (slotPositions[slot * 3] + add[0]) / 100), ((float) (slotPositions[(slot * 3) + 1] + add[1]) / 100), ((float) (slotPositions[(slot * 3) + 2] + add[2]) / 100));
                        float moveBy = (hasItems(items, player, moveTypes, slot, selected, shieldAt, bannerAt, toggleSlots) * 0.042F);
                        move(matrixStack, moveTypes, slot, moveBy);
                        float moveByArmor = hasEquipments(player, moveTypes, slot) ? 0.038F : 0F;
                        move(matrixStack, moveTypes, slot, moveByArmor);

                        matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[slot * 3] + add[3]));
                        matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[(slot * 3) + 1] + add[4]));
                        matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[(slot * 3) + 2] + add[5]));

                        ItemDisplayContext ctx = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

                        float scalePlus = ((scale[slot] + 0.001F + add[6]) / 100);

                        matrixStack.scale(1F + scalePlus, 1F + scalePlus, 1F + scalePlus);
                        // Same dispatch order as the hotbar loop, so unmatched offhand items that
                        // are not whitelisted stay hidden.
                        if (items[itemslot].getItem() instanceof BowItem) {
                            renderBowItem(itemslot, player, items[itemslot], matrixStack, bufferSource, packedLight, ctx);
                        } else if (items[itemslot].getItem() instanceof CrossbowItem) {
                            renderCrossbowItem(itemslot, player, items[itemslot], matrixStack, bufferSource, packedLight, ctx);
                        } else if (items[itemslot].getItem().getClass().equals(TridentItem.class)) {
                            renderTridentItem(itemslot, player, items[itemslot], matrixStack, bufferSource, packedLight, ctx);
                        } else if (items[itemslot].get(DataComponents.WEAPON) != null || items[itemslot].getItem() instanceof MaceItem) {
                            renderTieredItem(itemslot, player, items[itemslot], matrixStack, bufferSource, packedLight, ctx);
                        } else {
                            //exceptions
                            if (whiteListed(items[itemslot], whitelist)) {

                                matrixStack.translate(0, 0.7f, 0.0F);
                                matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
                                renderNormalItem(itemslot, player, items[itemslot], matrixStack, bufferSource, packedLight, ctx);
                            }
                        }
                        matrixStack.popPose();
                    }
                }
            }
        }


        // Closes the push made before the shield block, leaving the caller's pose stack as it was
        // on entry.
        matrixStack.popPose();
    }
}
