/*
 * Draws a player's stored hotbar, offhand and ammo items onto the parts of an AbstractLACModel, so
 * gear that is not in use appears carried on the body. The static render entry runs only when the
 * "lac" mod is loaded, shrinks the pose for young models, and hands off to renderWithItems. That
 * method reads its inputs from the player's PlayerData: an inventory copy, per-slot toggles,
 * positions, rotations, scales, attachment parts, mover rules and per-item overrides. Most drawn
 * items get their own pushed pose, built from the attachment part, race offsets, crowding shifts
 * from hasItems and hasEquipments, and uniqueSettings offsets, then a fixed per-type transform
 * from one of the render*Item helpers. Quiver and arrow models are cached in two static maps
 * shared by every call.
 */
package com.galsato.weaponmaster.itemlayers;

import com.google.common.collect.Maps;
import com.galsato.lac.models.AbstractLACModel;
import com.galsato.lac.util.Races;
import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.renderer.quiver.QuiverWithArrowsModel;
import com.galsato.weaponmaster.setup.configs.WeaponsMasterMultiModConfig;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.playerdata.IPlayerData;
import com.galsato.weaponmaster.setup.playerdata.PlayerData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.SpectralArrowRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SpectralArrowItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.neoforged.fml.ModList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * As a RenderLayer instance this draws nothing; the static methods take the LAC model and pose
 * stack as arguments, so they can be called without a layer object.
 */
public class HumanoidItemLayerLac<T extends LivingEntity, M extends HumanoidModel<T> & ArmedModel> extends RenderLayer<T, M> {

	/**
	 * Quiver models keyed by the entity's display name string and filled lazily in
	 * renderWithItems; two entities with the same name share one model.
	 */
	public static final Map<String, QuiverWithArrowsModel<Player>> quiverModels = Maps.newHashMap();
	/**
	 * Arrow-bundle models cached the same way but baked from createArrowBodyLayer; before each
	 * draw, setupAnim receives the arrow count.
	 */
	public static final Map<String, QuiverWithArrowsModel<Player>> arrowsModels = Maps.newHashMap();

	public HumanoidItemLayerLac(RenderLayerParent<T, M> renderLayerParent) {
		super(renderLayerParent);
	}

	/**
	 * Draws nothing, so adding this layer to a renderer has no visible effect by itself; items are
	 * drawn only through the static render method.
	 */
	@Override
	public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
			float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	/**
	 * Forwards every argument unchanged to renderWithItems.
	 */
	public static void renderPlayerWithItems(int modelType, AbstractLACModel parentmodel, LivingEntity entity,
			ItemStack itemstack, HumanoidArm arm, PoseStack matrixStackIn, MultiBufferSource bufferIn, int combinedLightIn) {
		renderWithItems(modelType, parentmodel, entity, itemstack, arm, matrixStackIn, bufferIn, combinedLightIn);
	}

	/**
	 * Checks the global config blacklist: the comma-separated string is split, and an entry must
	 * equal the item's toString() exactly with no trimming, so "a, b" never matches b because of
	 * the leading space. A null config value blacklists nothing.
	 */
	public static boolean blackListed(Item item) {
		if (WeaponsMasterMultiModConfig.blacklist.get()!=null) {
			String[]blacklist = WeaponsMasterMultiModConfig.blacklist.get().split(",");
			for (String bl:blacklist) {
				if (item.toString().equals(bl)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks a caller-supplied list as RenderHelper does: an entry names the item without its
	 * namespace ("iron_sword"), case aside; a null list or a null stack gives false.
	 */
	public static boolean blackListed(ItemStack item, String txt) {
		if (txt != null) {
			if (item == null) {
				return false;
			}
			String[]blacklist = txt.split(",");
			for (String bl:blacklist) {
				if (ModUtils.stringEquals(StringUtils.substringAfter(item.toString(), ":"), bl)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches the same way as blackListed(ItemStack, String), but against the whitelist;
	 * renderWithItems uses it to decide whether plain, non-tool items are drawn at all, so a null
	 * list hides every such item.
	 */
	public static boolean whiteListed(ItemStack item, String txt) {
		if (txt != null) {
			if (item == null) {
				return false;
			}
			String[]whitelist = txt.split(",");
			for (String wl:whitelist) {
				if (ModUtils.stringEquals(StringUtils.substringAfter(item.toString(), ":"), wl)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Global-config counterpart of blackListed(Item): an exact, untrimmed match of the item's
	 * toString() against each comma-separated entry; a null config value gives false.
	 */
	public static boolean whiteListed(Item item) {
		if (WeaponsMasterMultiModConfig.whitelist.get()!=null) {
			String[]whitelist = WeaponsMasterMultiModConfig.whitelist.get().split(",");
			for (String wl:whitelist) {
				if (item.toString().equals(wl)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Entry point for LAC models. The stack passed on is the player's real hotbar slot 0, but
	 * renderWithItems draws from the PlayerData copy instead. The entity must be a Player, or the
	 * cast throws ClassCastException.
	 */
	public static void render(int modelType, AbstractLACModel parentmodel, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, LivingEntity entity, float limbSwing, float limbSwingAmount,
			float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		if (ModList.get().isLoaded("lac")) {
			poseStack.pushPose();
			// With "yearsc" loaded, young models get every item at half size, shifted 0.75 along y
			// before the scale; the surrounding push and pop keep this to the current call.
			if (ModList.get().isLoaded("yearsc") && parentmodel.young) {
				float childScale = 0.5F;
				poseStack.translate(0.0D, 0.75D, 0.0D);
				poseStack.scale(childScale, childScale, childScale);
			}
			renderPlayerWithItems(modelType, parentmodel, entity, ((Player) entity).getInventory().items.get(0),
					HumanoidArm.RIGHT, poseStack, bufferSource, packedLight);
			poseStack.popPose();
		}
	}

	/**
	 * Shifts the pose along the axis named in moveTypes[slot][1] ("x", "y" or "z"), negated when
	 * moveTypes[slot][2] is "-"; any other axis text leaves the pose unchanged. Each row needs at
	 * least three entries. Example: row {"12", "z", "-"} with translation 0.084 gives translate(0,
	 * 0, -0.084).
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
			matrixStack.translate(0, 0, translation);
		}
	}

	/**
	 * Counts the other displayed items on the trigger list moveTypes[slot][0], so callers can push
	 * this slot outward by 0.042 per item. Hotbar slot j counts when the text j+1 appears anywhere
	 * in the list (a substring test, so "12" matches both 1 and 2), the stack is non-empty, it is
	 * not selected and toggleSlots[j] is 1. "shield" and "banner" each add one when that item was
	 * found, is not selected and its toggle (9 or 10) is on. Example: list "13banner" with slots 0
	 * and 2 shown plus a visible banner gives 3, a 0.126 shift.
	 */
	public static int hasItems(ItemStack[] items, Player player, String[][] moveTypes, int slot, int selected,
			int shieldSlot, int bannerSlot, int[] toggleSlots) {
		int i = 0;
		for (int j = 0; j < 9; j++) {
			if (moveTypes[slot][0].contains(String.valueOf(j + 1))) {
				if (items[j] != null && !items[j].isEmpty()) {
					if (selected != j) {
						if (toggleSlots[j] == 1) {
							i++;
						}
					}
				}
			}
		}
		if (moveTypes[slot][0].contains("shield")) {
			if (shieldSlot > -1) {
				if (selected != shieldSlot) {
					if (toggleSlots[9] == 1) {
						i++;
					}
				}
			}
		}
		if (moveTypes[slot][0].contains("banner")) {
			if (bannerSlot > -1) {
				if (selected != bannerSlot) {
					if (toggleSlots[10] == 1) {
						i++;
					}
				}
			}
		}
		return i;
	}

	/**
	 * True when any armor piece named in moveTypes[slot][0] is worn: "helm" checks armor index 3,
	 * "chest" 2, "legs" 1 and "boots" 0. Callers turn true into one flat 0.038 shift, so two worn
	 * pieces move the item no further than one.
	 */
	public static boolean hasEquipments(Player player, String[][] moveTypes, int slot) {
		boolean move = false;
		if (moveTypes[slot][0].contains("helm")) {
			if (!player.getInventory().getArmor(3).isEmpty()) {
				move = true;
			}
		}
		if (moveTypes[slot][0].contains("chest")) {
			if (!player.getInventory().getArmor(2).isEmpty()) {
				move = true;
			}
		}
		if (moveTypes[slot][0].contains("legs")) {
			if (!player.getInventory().getArmor(1).isEmpty()) {
				move = true;
			}
		}
		if (moveTypes[slot][0].contains("boots")) {
			if (!player.getInventory().getArmor(0).isEmpty()) {
				move = true;
			}
		}
		return move;
	}

	/**
	 * Draws, in order, the banner, the shield, the quiver with arrows, the remaining hotbar items
	 * and the offhand item, each in its own push and pop so one item's transform does not carry
	 * into the next. PlayerData must hold at least 11 inventory entries, a mover string with at
	 * least 13 "_"-separated parts and at least maxDisplaySlotNum "-"-joined attachment pairs.
	 * Display slots index the settings arrays: 0-8 hotbar, 9 shield, 10 banner, 11 offhand, 12
	 * quiver.
	 */
	public static void renderWithItems(int modelType, AbstractLACModel parentmodel, LivingEntity entity, ItemStack stack,
			HumanoidArm arm, PoseStack matrixStack, MultiBufferSource bufferSource, int packedLight) {
		QuiverWithArrowsModel<Player> quiver = null;
		QuiverWithArrowsModel<Player> arrows = null;
		// Creates one quiver model per entity name the first time that name is seen; later calls
		// reuse it, so each model is baked once per name.
		if (!quiverModels.containsKey(entity.getName().getString())) {
			quiverModels.put(entity.getName().getString(),
					new QuiverWithArrowsModel<Player>(QuiverWithArrowsModel.createBodyLayer().bakeRoot()));
			quiver = quiverModels.get(entity.getName().getString());
		}else {
			quiver = quiverModels.get(entity.getName().getString());
		}
		if (!arrowsModels.containsKey(entity.getName().getString())) {
			arrowsModels.put(entity.getName().getString(),
					new QuiverWithArrowsModel<Player>(QuiverWithArrowsModel.createArrowBodyLayer().bakeRoot()));
			arrows = arrowsModels.get(entity.getName().getString());
		}else {
			arrows = arrowsModels.get(entity.getName().getString());
		}

		// Unchecked casts: the entity must be a Player that also implements IPlayerData, or a
		// ClassCastException is thrown here.
		Player player = (Player) entity;
		PlayerData data = ((IPlayerData) player).getPlayerData();

		String uniqueItemSettings = data.uniqueItemDisplay;
		String whitelist = data.whitelist;
		// Mover rules: one "_"-separated row per display slot 0-12, each split on ";" into trigger
		// list, axis and sign, as read by hasItems, hasEquipments and move.
		String[] moveSlots = data.mover.split("_");

		// All 13 rows are built up front, so a short mover string throws
		// ArrayIndexOutOfBoundsException before anything is drawn.
		String[][] moveTypes = new String[][] { moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"),
				moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), moveSlots[6].split(";"),
				moveSlots[7].split(";"), moveSlots[8].split(";"), moveSlots[9].split(";"), moveSlots[10].split(";"),
				moveSlots[11].split(";"), moveSlots[12].split(";") };

		// The selected hotbar index; that slot is not drawn on the body unless the reset below
		// clears it.
		int selected = data.selectedSlot;
		int num = 0;
		// Each of the 11 stored stacks becomes ItemStack.EMPTY when the player's blacklist names
		// it, so blacklisted items behave as empty slots everywhere below, including shield and
		// banner detection and the ammo check. The order fixes array positions: 0-8 hotbar, 9
		// offhand, 10 ammo.
		ItemStack stack1 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack2 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack3 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack4 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack5 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack6 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack7 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack8 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack stack9 = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack offhand = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);
		num++;
		ItemStack ammo = (blackListed(data.inventory[num], data.blacklist) ? ItemStack.EMPTY :data.inventory[num]);

		ItemStack[] items = new ItemStack[] { stack1, stack2, stack3, stack4, stack5, stack6, stack7, stack8, stack9,
				offhand, ammo };

		// toggleSlots uses 0-8 for the hotbar, 9 shield, 10 banner, 11 for the selected-slot reset
		// below, 12 offhand and 13 quiver; positions and rotations hold three values per display
		// slot starting at slot*3; scale holds one value per display slot.
		int[] toggleSlots = data.toggleSlots;
		int[] slotPositions = data.positions;
		int[] slotRotations = data.rotations;
		int[] scale = data.scale;
		String[] bodyattachments = data.slotAttachments.split(",");
		String[][] bodyattachment = new String[WeaponMasterMod.maxDisplaySlotNum][2];
		for (int i = 0; i < WeaponMasterMod.maxDisplaySlotNum; i++) {
			// Only the second half of each "-"-joined entry, the model part name, is read later,
			// by copyModelPartRotation; an entry with no "-" throws
			// ArrayIndexOutOfBoundsException.
			bodyattachment[i][0] = bodyattachments[i].split("-")[0];
			bodyattachment[i][1] = bodyattachments[i].split("-")[1];
		}

		// Once lastMainhandHit reaches hideTick with toggle 11 on, selected becomes -1, so no
		// hotbar slot is skipped and the held item is drawn on the body as well.
		if (data.lastMainhandHit >= data.hideTick) {
			if (data.toggleSlots[11]==1) {
				selected = -1;
			}
		}
		// Only the first shield and the first banner in the hotbar get the dedicated placements;
		// any later ones go through the hotbar loop like other items.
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

		// The banner uses display slot 10 and is skipped while it is the selected slot or while
		// toggle 10 is off.
		if (bannerAt != -1) {
			if (selected != bannerAt) {
				if (toggleSlots[10]==1) {
					matrixStack.pushPose();

					// The attachment part is chosen by name; when it is the body, a race-specific
					// Y/Z offset is added, indexed by modelType / 100000 - 1, so modelType 200003
					// uses index 1.
					ModelPart part = copyModelPartRotation(modelType, parentmodel, matrixStack, 10, bodyattachment,0.01F, 1f);

					part.translateAndRotate(matrixStack);
					if (part.equals(parentmodel.realBody())) {
						int selectedmodel = modelType / 100000 - 1;
						matrixStack.translate(0F, Races.weaponmasterLayerYPos[selectedmodel],
								Races.weaponmasterLayerZPos[selectedmodel]);
					}

					// Crowding shift: 0.042 for each other shown item on the trigger list, then a
					// flat 0.038 if any listed armor is worn, both along this slot's mover axis.
					float moveBy = (hasItems(items, player, moveTypes, 10, selected, shieldAt,
							bannerAt, toggleSlots) * 0.042F);
					move(matrixStack, moveTypes, 10, moveBy);

					float moveByArmor = (hasEquipments(player, moveTypes, 10) ? 0.038F : 0.0F);
					move(matrixStack, moveTypes, 10, moveByArmor);
					// 30-32 is banner
					int[] add = uniqueSettings(items[bannerAt], 10, uniqueItemSettings);
					// Stored positions and override offsets are whole hundredths of a block:
					// slotPositions[30] of 5 plus add[0] of 2 moves 0.07 along x.
					matrixStack.translate(((slotPositions[30] + add[0]) / 100f),
							(slotPositions[31] + add[1]) / 100f,
							(slotPositions[32] + add[2]) / 100f);

					// Configured rotations are in degrees and applied X, then Y, then Z; the fixed
					// 180° Y and Z turns and the offset after them therefore act in the already
					// rotated frame.
					matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[30 + 0] + add[3]));
					matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[30 + 1] + add[4]));
					matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[30 + 2] + add[5]));
					matrixStack.mulPose(Axis.YP.rotationDegrees(180));
					matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
					matrixStack.translate(0.0, 0.6, -0.3);
					// Scale is the base plus (setting + override) hundredths: scale[10] of 10 with
					// no override gives 0.75 + 0.10001 = 0.85001.
					float scalePlus = ((scale[10] + 0.001f + add[6]) / 100f);
					float baseScale = 0.75F;
					matrixStack.scale(baseScale + scalePlus, baseScale + scalePlus, baseScale + scalePlus);

					Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player,
							items[bannerAt], ItemDisplayContext.NONE, false, matrixStack, bufferSource, packedLight);
					matrixStack.popPose();

				}
			}
		}

		// Outer push, paired with the final pop at the end of the method; every inner block also
		// pushes and pops its own pose.
		matrixStack.pushPose();

		// The shield uses display slot 9 and toggle 9, with the same placement steps as the banner
		// but its own fixed offsets, a base scale of 0.6 and the right-hand third-person context.
		if (shieldAt != -1) {
			if (selected != shieldAt) {
				if (toggleSlots[9]==1) {
					matrixStack.pushPose();

					ModelPart part = copyModelPartRotation(modelType, parentmodel, matrixStack, 9, bodyattachment,0.01F, 1f);

					part.translateAndRotate(matrixStack);
					if (part.equals(parentmodel.realBody())) {
						int selectedmodel = modelType / 100000 - 1;
						matrixStack.translate(0F, Races.weaponmasterLayerYPos[selectedmodel],
								Races.weaponmasterLayerZPos[selectedmodel]);
					}
					float moveBy = (hasItems(items, player, moveTypes, 9, selected, shieldAt,
							bannerAt, toggleSlots) * 0.042F);
					move(matrixStack, moveTypes, 9, moveBy);

					float moveByArmor = (hasEquipments(player, moveTypes, 9) ? 0.038F : 0.0F);
					move(matrixStack, moveTypes, 9, moveByArmor);
					// 27-29 is shield
					int[] add = uniqueSettings(items[shieldAt], 9, uniqueItemSettings);
					matrixStack.translate(((slotPositions[27] + add[0]) / 100f),
							(slotPositions[28] + add[1]) / 100f,
							(slotPositions[29] + add[2]) / 100f);

					matrixStack.translate(0.0D, 0.0D, 0.015D);
					matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[27 + 0] + add[3]));
					matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[27 + 1] + add[4]));
					matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[27 + 2] + add[5]));
					matrixStack.translate(0.3F, 0.7D, 0.5D);
					float scalePlus = ((scale[9] + 0.001f + add[6]) / 100f);
					float baseScale = 0.6F;
					matrixStack.scale(baseScale + scalePlus, baseScale + scalePlus, baseScale + scalePlus);

					// This shift comes after the scale, so it is measured in scaled units.
					matrixStack.translate(-0.25D, -0.375D, -0.625D);
					matrixStack.mulPose(Axis.YP.rotationDegrees(-90));
					Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(player,
							items[shieldAt], ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, matrixStack,
							bufferSource, packedLight);

					matrixStack.popPose();

				}
			}
		}

		if (items != null) {

			// The quiver shows only with toggle 13 on and a non-empty ammo stack; blacklisted ammo
			// was replaced by ItemStack.EMPTY above, so the identity check hides it.
			if (toggleSlots[13] == 1) {
				boolean hasBowOrCrossbow = false;
				ItemStack projectile = new ItemStack(Items.AIR);
				if (ammo != null && ammo!=ItemStack.EMPTY) {
					projectile = ammo;
					hasBowOrCrossbow = true;
				}
				// The stack count becomes the arrow count passed to the arrows model's setupAnim.
				int size = projectile.getCount();

				// normal quiver and projectiles
				if (size > 0&&hasBowOrCrossbow) {
					matrixStack.pushPose();

					ModelPart part = copyModelPartRotation(modelType, parentmodel, matrixStack, 12, bodyattachment,0.01F, 1f);

					part.translateAndRotate(matrixStack);
					if (part.equals(parentmodel.realBody())) {
						int selectedmodel = modelType / 100000 - 1;
						matrixStack.translate(0F, Races.weaponmasterLayerYPos[selectedmodel],
								Races.weaponmasterLayerZPos[selectedmodel]);
					}

					// The quiver takes no per-item overrides, so add is all zeros and only the
					// stored values at 36-38 and scale[12] apply.
					int[] add = new int[] { 0, 0, 0, 0, 0, 0, 0 };
					// 36-38 is quiver
					matrixStack.translate(((slotPositions[36] + add[0]) / 100f),
							(slotPositions[37] + add[1]) / 100f,
							(slotPositions[38] + add[2]) / 100f);

					matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[36 + 0] + add[3]));
					matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[36 + 1] + add[4]));
					matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[36 + 2] + add[5]));
					float scalePlus = ((scale[12] + 0.001f + add[6]) / 100f);
					float baseScale = 0.5F;
					matrixStack.scale(baseScale + scalePlus, baseScale + scalePlus, baseScale + scalePlus);

					// The quiver model is posed with a count of 0; only the arrows model receives
					// the real count.
					quiver.setupAnim(0, player, 0.0F, 0.0F, 0F, 0F, 0F);
					ResourceLocation texture = HumanoidItemLayer.QUIVER;
					if (projectile.getItem() != null) {
						if (projectile.getItem() != Items.AIR) {

							// SpectralArrowItem is tested first because it is an ArrowItem
							// subclass and would otherwise get the normal arrow texture; other
							// projectile items draw the quiver with no arrows.
							if (projectile.getItem() instanceof SpectralArrowItem) {
								ResourceLocation arrow = SpectralArrowRenderer.SPECTRAL_ARROW_LOCATION;
								VertexConsumer vertexConsumer = bufferSource
										.getBuffer(RenderType.entityCutoutNoCull(arrow));
								arrows.setupAnim(size, player, 0.0F, 0.0F, 0F, 0F, 0F);
								arrows.renderToBuffer(matrixStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY,
										-1);
							} else if (projectile.getItem() instanceof ArrowItem) {
								ResourceLocation arrow = TippableArrowRenderer.NORMAL_ARROW_LOCATION;
								VertexConsumer vertexConsumer = bufferSource
										.getBuffer(RenderType.entityCutoutNoCull(arrow));
								arrows.setupAnim(size, player, 0.0F, 0.0F, 0F, 0F, 0F);
								arrows.renderToBuffer(matrixStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY,
										-1);
							}

						}
					}
					// The quiver is drawn after the arrows, in the same pose, using the QUIVER
					// texture from HumanoidItemLayer.
					VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(texture));
					quiver.renderToBuffer(matrixStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);
					matrixStack.popPose();
				}
			}

			// Skips empty slots, the selected slot and the slots already drawn as shield or
			// banner; toggleSlots for the slot must also be 1.
			for (int slot = 0; slot < 9; slot++) {

				if (!items[slot].isEmpty() && selected != slot && shieldAt != slot && bannerAt != slot) {
					if (toggleSlots[slot] == 1) {

						matrixStack.pushPose();

						ModelPart part = copyModelPartRotation(modelType, parentmodel, matrixStack, slot, bodyattachment,0.01F, 1f);

						part.translateAndRotate(matrixStack);
						if (part.equals(parentmodel.realBody())) {
							int selectedmodel = modelType / 100000 - 1;
							matrixStack.translate(0F, Races.weaponmasterLayerYPos[selectedmodel],
									Races.weaponmasterLayerZPos[selectedmodel]);
						}
						// Hotbar slot s reads positions and rotations at s*3 to s*3+2, so slot 2
						// uses indices 6-8, and uniqueSettings matches it under key "3".
						int[] add = uniqueSettings(items[slot], slot, uniqueItemSettings);
						matrixStack.translate(((slotPositions[(slot * 3) + 0] + add[0]) / 100f),
								((slotPositions[(slot * 3) + 1] + add[1]) / 100f),
								((slotPositions[(slot * 3) + 2] + add[2]) / 100f));
						float moveBy = (hasItems(items, player, moveTypes, slot, selected, shieldAt,
								bannerAt, toggleSlots) * 0.042F);
						move(matrixStack, moveTypes, slot, moveBy);
						float moveByArmor = (hasEquipments(player, moveTypes, slot) ? 0.038F : 0.0F);
						move(matrixStack, moveTypes, slot, moveByArmor);
						
						matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[(slot * 3) + 0] + add[3]));
						matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[(slot * 3) + 1] + add[4]));
						matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[(slot * 3) + 2] + add[5]));

						ItemDisplayContext transformType = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
						boolean rightHanded = (player.getMainArm() == HumanoidArm.RIGHT);
						if (slot == 11) {
							transformType = (rightHanded ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
									: ItemDisplayContext.THIRD_PERSON_LEFT_HAND);
						}

						// The hotbar base scale is 1.0, so a scale setting of 0 gives 1.00001 and
						// -20 gives about 0.8.
						float scalePlus = ((scale[slot] + 0.001f + add[6]) / 100f);
						float baseScale = 1.0F;
						matrixStack.scale(baseScale + scalePlus, baseScale + scalePlus, baseScale + scalePlus);

						// Dispatch by type: bows, crossbows and exact TridentItem instances
						// (subclasses fall through) get fixed poses. Items that are neither tiered
						// nor maces, or that are Equipable, are drawn only when whitelisted.
						// Everything else, such as swords, tools and maces, uses renderTieredItem.
						if (items[slot].getItem() instanceof BowItem) {
							renderBowItem(slot, player, items[slot], matrixStack, bufferSource, packedLight,
									transformType);
						} else if (items[slot].getItem() instanceof CrossbowItem) {
							renderCrossbowItem(slot, player, items[slot], matrixStack, bufferSource, packedLight,
									transformType);
						} else if (items[slot].getItem().getClass().equals(TridentItem.class)) {
							renderTridentItem(slot, player, items[slot], matrixStack, bufferSource, packedLight,
									transformType);
						} else if (!(items[slot].getItem() instanceof TieredItem)
								&& !(items[slot].getItem() instanceof MaceItem)
								|| items[slot].getItem() instanceof Equipable) {
							if (whiteListed(items[slot], whitelist)) {
								// An extra lift and a 180° Z turn come before renderNormalItem,
								// which then adds its own fixed transform.
								matrixStack.translate(0.0d, 0.7d, 0.0d);
								matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
								renderNormalItem(slot, player, items[slot], matrixStack, bufferSource, packedLight,
										transformType);
							}
						} else {
							renderTieredItem(slot, player, items[slot], matrixStack, bufferSource, packedLight,
									transformType);
						}
						matrixStack.popPose();
					}
				}
			}
			// offhand item, shown on the body while it is not used
			int itemslot = 9;
			// The offhand mixes two indices: items[9] holds the stack, display slot 11 selects
			// positions, rotations, scale and mover row, and toggle 12 switches it on.
			int slot = 11;
			if (!items[itemslot].isEmpty()) {
				if (toggleSlots[slot + 1] == 1) {
					// Drawn only once lastOffhandHit reaches hideTick; a shield gets the
					// shield-style pose, and anything else follows the hotbar dispatch.
					if (data.lastOffhandHit >= data.hideTick) {
						if (items[itemslot].getItem() != null && items[itemslot].getItem() instanceof ShieldItem) {

							matrixStack.pushPose();

							ModelPart part = copyModelPartRotation(modelType, parentmodel, matrixStack, slot,
									bodyattachment, 0.01F, 1f);

							part.translateAndRotate(matrixStack);
							if (part.equals(parentmodel.realBody())) {
								int selectedmodel = modelType / 100000 - 1;
								matrixStack.translate(0F, Races.weaponmasterLayerYPos[selectedmodel],
										Races.weaponmasterLayerZPos[selectedmodel]);
							}
							int[] add = uniqueSettings(items[itemslot], 11, uniqueItemSettings);
							matrixStack.translate(((slotPositions[(slot * 3) + 0] + add[0]) / 100f),
									((slotPositions[(slot * 3) + 1] + add[1]) / 100f),
									((slotPositions[(slot * 3) + 2] + add[2]) / 100f));
							float moveBy = (hasItems(items, player, moveTypes, slot, selected, shieldAt,
									bannerAt, toggleSlots) * 0.042F);
							move(matrixStack, moveTypes, slot, moveBy);
							float moveByArmor = (hasEquipments(player, moveTypes, slot) ? 0.038F : 0.0F);
							move(matrixStack, moveTypes, slot, moveByArmor);
							matrixStack.mulPose(Axis.XP.rotationDegrees(slotRotations[(slot * 3) + 0] + add[3]));
							matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[(slot * 3) + 1] + add[4]));
							matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[(slot * 3) + 2] + add[5]));

							ItemDisplayContext transformType = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

							// Shield-specific fixed offsets and a -35° X tilt on top of the shared
							// steps; unlike the hotbar shield, this one uses the offhand's stored
							// values.
							matrixStack.translate(0.3F, 0.35D, 0.38D);
							float scalePlus = ((scale[slot] + 0.001f + add[6]) / 100f);
							float baseScale = 0.6F;
							matrixStack.scale(baseScale + scalePlus, baseScale + scalePlus, baseScale + scalePlus);
							matrixStack.translate(-0.25D, -0.375D, -0.625D);
							matrixStack.mulPose(Axis.YP.rotationDegrees(-90));
							matrixStack.mulPose(Axis.XP.rotationDegrees(-35));

							Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(
									player, items[itemslot], transformType, false, matrixStack, bufferSource,
									packedLight);
							matrixStack.popPose();
						} else {
							// Non-shield offhand items repeat the hotbar placement and type
							// dispatch, passing item index 9 to the helpers.
							matrixStack.pushPose();

							ModelPart part = copyModelPartRotation(modelType, parentmodel, matrixStack, slot,
									bodyattachment, 0.01F, 1f);

							part.translateAndRotate(matrixStack);
							if (part.equals(parentmodel.realBody())) {
								int selectedmodel = modelType / 100000 - 1;
								matrixStack.translate(0F, Races.weaponmasterLayerYPos[selectedmodel],
										Races.weaponmasterLayerZPos[selectedmodel]);
							}
							int[] add = uniqueSettings(items[itemslot], 11, uniqueItemSettings);
							matrixStack.translate(((slotPositions[(slot * 3) + 0] + add[0]) / 100f),
									((slotPositions[(slot * 3) + 1] + add[1]) / 100f),
									((slotPositions[(slot * 3) + 2] + add[2]) / 100f));
							float moveBy = (hasItems(items, player, moveTypes, slot, selected, shieldAt,
									bannerAt, toggleSlots) * 0.042F);
							move(matrixStack, moveTypes, slot, moveBy);
							float moveByArmor = (hasEquipments(player, moveTypes, slot) ? 0.038F : 0.0F);
							move(matrixStack, moveTypes, slot, moveByArmor);
							matrixStack.mulPose(Axis.XP
									.rotationDegrees(slotRotations[(slot * 3) + 0] + add[3]));
							matrixStack.mulPose(Axis.YP.rotationDegrees(slotRotations[(slot * 3) + 1] + add[4]));
							matrixStack.mulPose(Axis.ZP.rotationDegrees(slotRotations[(slot * 3) + 2] + add[5]));

							ItemDisplayContext transformType = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

							float scalePlus = ((scale[slot] + 0.001f + add[6]) / 100f);
							float baseScale = 1.0F;
							matrixStack.scale(baseScale + scalePlus, baseScale + scalePlus, baseScale + scalePlus);

							if (items[itemslot].getItem() instanceof BowItem) {
								renderBowItem(itemslot, player, items[itemslot], matrixStack, bufferSource,
										packedLight, transformType);
							} else if (items[itemslot].getItem() instanceof CrossbowItem) {
								renderCrossbowItem(itemslot, player, items[itemslot], matrixStack, bufferSource,
										packedLight, transformType);
							} else if (items[itemslot].getItem().getClass().equals(TridentItem.class)) {
								renderTridentItem(itemslot, player, items[itemslot], matrixStack, bufferSource,
										packedLight, transformType);

							} else if (!(items[itemslot].getItem() instanceof TieredItem)
									&& !(items[itemslot].getItem() instanceof MaceItem)
									|| items[itemslot].getItem() instanceof Equipable) {
								if (whiteListed(items[itemslot], whitelist)) {
									matrixStack.translate(0.0d, 0.7d, 0.0d);
									matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
									renderNormalItem(itemslot, player, items[itemslot], matrixStack, bufferSource,
											packedLight, transformType);
								}
							} else {
								renderTieredItem(itemslot, player, items[itemslot], matrixStack, bufferSource,
										packedLight, transformType);

							}
							matrixStack.popPose();
						}

					}
				}
			}

		}
		// Pops the outer pose pushed before the shield block.
		matrixStack.popPose();

	}

	/**
	 * Applies only the part's own transform; the arm argument does not change the result.
	 */
	public static void translateToHand(ModelPart part, HumanoidArm arm, PoseStack poseStack) {
		part.translateAndRotate(poseStack);
	}
	
	/**
	 * Offsets are in sixteenths of a block (x = 8 moves 0.5), rotations are in radians and applied
	 * Z, then Y, then X, zero angles are skipped, and scaling happens only when some factor
	 * differs from 1.
	 */
	public static void translateAndRotate(PoseStack poseStack,float x,float y,float z,float xRot,float yRot,
			float zRot,float xScale,float yScale,float zScale) {
		poseStack.translate((double)(x / 16.0F), (double)(y / 16.0F), (double)(z / 16.0F));
		if (zRot != 0.0F) {
 			poseStack.mulPose(Axis.ZP.rotation(zRot));
		}
		if (yRot != 0.0F) {
 			poseStack.mulPose(Axis.YP.rotation(yRot));
		}
		if (xRot != 0.0F) {
 			poseStack.mulPose(Axis.XP.rotation(xRot));
		}
		if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
			poseStack.scale(xScale, yScale, zScale);
		}
	}

	/**
	 * Returns the part named by bodyattachment[slot][1]: "head", "body", "rarm", "larm", "rleg" or
	 * "lleg", with any other name falling back to realBody(). Callers compare the result with
	 * realBody() to add race offsets, so the fallback gets those offsets too. The pose stack is
	 * left untouched; callers apply the part's transform themselves.
	 */
	public static ModelPart copyModelPartRotation(int modelType, AbstractLACModel parentmodel, PoseStack poseStack,int slot,
			String[][] bodyattachment,float multiplier, float maxRotateChanger){
		ModelPart part = parentmodel.realBody();
		if (bodyattachment[slot][1].equals("head")) {
			part = parentmodel.head();
		}
		else if (bodyattachment[slot][1].equals("body")) {
			part = parentmodel.realBody();
		}
		else if (bodyattachment[slot][1].equals("rarm")) {
			part = parentmodel.rightArm();
		}
		else if (bodyattachment[slot][1].equals("larm")) {
			part = parentmodel.leftArm();
		}
		else if (bodyattachment[slot][1].equals("rleg")) {
			part = parentmodel.rightLeg();
		}
		else if (bodyattachment[slot][1].equals("lleg")) {
			part = parentmodel.leftLeg();
		}
		return part;
	}

	/**
	 * A fixed trident pose inside its own push and pop, so the caller's pose returns unchanged;
	 * the 140° Z turn comes first, so the following offsets move along the rotated axes.
	 */
	public static void renderTridentItem(int slot, LivingEntity entity, ItemStack itemStack, PoseStack matrixStack,
			MultiBufferSource bufferSource, int packedLight, ItemDisplayContext transformType) {

		matrixStack.pushPose();
		matrixStack.mulPose(Axis.ZP.rotationDegrees(140));

		matrixStack.translate(0.7F, 0.90d, 0.61d);
		matrixStack.scale(0.9F, 0.9F, 0.9F);
		matrixStack.translate(-0.45F, -1.07F, -0.535F);
		matrixStack.mulPose(Axis.YP.rotationDegrees(-60));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, itemStack, transformType,
				false, matrixStack, bufferSource, packedLight);

		matrixStack.popPose();
	}

	/**
	 * Scaling by (0.8, -0.8, -0.8) flips Y and Z together, which equals a 180° turn about X at 0.8
	 * size, so the item is not mirrored.
	 */
	public static void renderCrossbowItem(int slot, LivingEntity entity, ItemStack itemStack, PoseStack matrixStack,
			MultiBufferSource bufferSource, int packedLight, ItemDisplayContext transformType) {

		matrixStack.pushPose(); 

		matrixStack.translate(-0.05d, 0.35d, 0.16d);

		matrixStack.mulPose(Axis.YP.rotationDegrees(180));
		matrixStack.mulPose(Axis.ZP.rotationDegrees(270));
		matrixStack.scale(0.80F, -0.80F, -0.8F);
		matrixStack.translate(0.1F, -0.2F, 0.0F);
		matrixStack.mulPose(Axis.YP.rotationDegrees(0F));

		matrixStack.mulPose(Axis.ZP.rotationDegrees(60F));
		matrixStack.mulPose(Axis.XP.rotationDegrees(90F));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, itemStack, transformType,
				false, matrixStack, bufferSource, packedLight);

		matrixStack.popPose();
	}

	/**
	 * Same frame as renderNormalItem up to the scale, then a bow-specific shift and 97°, -6° and
	 * 40° turns in Y, Z, X order.
	 */
	public static void renderBowItem(int slot, LivingEntity entity, ItemStack itemStack, PoseStack matrixStack,
			MultiBufferSource bufferSource, int packedLight, ItemDisplayContext transformType) {

		matrixStack.pushPose(); 

		matrixStack.translate(0.0d, 0.35d, 0.16d);

		matrixStack.mulPose(Axis.YP.rotationDegrees(180));
		matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
		matrixStack.scale(0.80F, -0.80F, -0.8F);
		matrixStack.translate(-0.05d, 0.20d, -0.07d);
		matrixStack.mulPose(Axis.YP.rotationDegrees(97F));

		matrixStack.mulPose(Axis.ZP.rotationDegrees(-6F));
		matrixStack.mulPose(Axis.XP.rotationDegrees(40F));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, itemStack, transformType,
				false, matrixStack, bufferSource, packedLight);

		matrixStack.popPose();

	}

	/**
	 * Base pose for whitelisted plain items: an offset, 180° Y and Z turns, the same axis-flipping
	 * 0.8 scale and a small fixed shift; callers may add more before calling.
	 */
	public static void renderNormalItem(int slot, LivingEntity entity, ItemStack itemStack, PoseStack matrixStack,
			MultiBufferSource bufferSource, int packedLight, ItemDisplayContext transformType) {

		matrixStack.pushPose(); 

		matrixStack.translate(0.0d, 0.35d, 0.16d);

		matrixStack.mulPose(Axis.YP.rotationDegrees(180));
		matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
		matrixStack.scale(0.80F, -0.80F, -0.8F);
		matrixStack.translate(0.1F, -0.1F, -0.08F);

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, itemStack, transformType,
				false, matrixStack, bufferSource, packedLight);

		matrixStack.popPose();

	}

	/**
	 * Unlike the bow, crossbow and plain-item helpers, this one does not scale, so tiered items
	 * keep the caller's scale and get a 90° Y then 55° X turn.
	 */
	public static void renderTieredItem(int slot, LivingEntity entity, ItemStack itemStack, PoseStack matrixStack,
			MultiBufferSource bufferSource, int packedLight, ItemDisplayContext transformType) {

		matrixStack.pushPose(); 

		matrixStack.translate(-0.05d, 0.3d, 0.16d);

		matrixStack.mulPose(Axis.YP.rotationDegrees(180));
		matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
		matrixStack.translate(-0.2d, -0.1d, -0.0d);

		matrixStack.mulPose(Axis.YP.rotationDegrees(90F));
		matrixStack.mulPose(Axis.XP.rotationDegrees(55F));

		Minecraft.getInstance().getEntityRenderDispatcher().getItemInHandRenderer().renderItem(entity, itemStack, transformType,
				false, matrixStack, bufferSource, packedLight);

		matrixStack.popPose();

	}

	// entries are separated by spaces, e.g. "minecraft:stone,1,1,1,2,2,2,0,1 minecraft:stone,1,1,1,2,2,2,0,2"
	public static int[] uniqueSettings(ItemStack stack, int slotNumber, String uniqueItemSettings) {
		// Maps the display slot to the key stored in an entry's ninth field: 0-8 become "1" to
		// "9", then 9 "shield", 10 "banner", 11 "offhand", 12 "quiver", and anything else "0".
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
		// Without a comma there is no entry to read. With spaces, entries are tried in order, and
		// the first one that passes ModUtils.arrayExist(data, 9), whose name equals the item's
		// toString() and whose ninth field equals the key, wins. Example: stone in hotbar slot 0
		// with the sample entry yields {1,1,1,2,2,2,0}.
		if (stack != null && stack.getItem() != null && ModUtils.stringContains(uniqueItemSettings, ",")) {
			if (ModUtils.stringContains(uniqueItemSettings, " ")) {

				String[] allData = uniqueItemSettings.split(" ");

				for (int i = 0; i < allData.length; i++) {
					if (ModUtils.stringContains(allData[i], ",")) {
						String name = StringUtils.substringBefore(allData[i], ",");
						String[] data = allData[i].split(",");
						if (ModUtils.arrayExist(data, 9)) {
							if (stack != null && stack.getItem().toString() != null
									&& stack.getItem().toString().equals(name)
									&& ModUtils.stringEquals(data[8], selectedSlotNumber)) {
								return getData(allData[i]);
							}
						}
					}
				}
			} else {
				// A single entry without spaces is matched the same way as one entry of a list.
				String name = StringUtils.substringBefore(uniqueItemSettings, ",");
				String[] data = uniqueItemSettings.split(",");

				if (ModUtils.arrayExist(data, 9)) {
					if (stack != null && stack.getItem().toString() != null
							&& stack.getItem().toString().equals(name)
							&& ModUtils.stringEquals(data[8], selectedSlotNumber)) {
						return getData(uniqueItemSettings);
					}
				}
			}
		}
		// With no match, no item or no settings, all seven offsets are zero, which leaves the
		// stored slot values unchanged.
		return new int[] { 0, 0, 0, 0, 0, 0, 0 };
	}

	/**
	 * Same lookup as the three-argument overload, but the settings string comes from
	 * ClientOnlyForgeSetup.uniqueItemDisplay; renderWithItems passes the per-player string to the
	 * other overload.
	 */
	public static int[] uniqueSettings(ItemStack stack, int slotNumber) {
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

		if (stack != null && stack.getItem() != null && ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, ",")) {
			if (ModUtils.stringContains(ClientOnlyForgeSetup.uniqueItemDisplay, " ")) {

				String[] allData = ClientOnlyForgeSetup.uniqueItemDisplay.split(" ");

				for (int i = 0; i < allData.length; i++) {
					if (ModUtils.stringContains(allData[i], ",")) {
						String name = StringUtils.substringBefore(allData[i], ",");
						String[] data = allData[i].split(",");
						if (ModUtils.arrayExist(data, 9)) {
							if (stack != null && stack.getItem().toString() != null
									&& stack.getItem().toString().equals(name)
									&& ModUtils.stringEquals(data[8], selectedSlotNumber)) {
								return getData(allData[i]);
							}
						}
					}
				}
			} else {
				String name = StringUtils.substringBefore(ClientOnlyForgeSetup.uniqueItemDisplay, ",");
				String[] data = ClientOnlyForgeSetup.uniqueItemDisplay.split(",");

				if (ModUtils.arrayExist(data, 9)) {
					if (stack != null && stack.getItem().toString() != null
							&& stack.getItem().toString().equals(name)
							&& ModUtils.stringEquals(data[8], selectedSlotNumber)) {
						return getData(ClientOnlyForgeSetup.uniqueItemDisplay);
					}
				}
			}
		}
		return new int[] { 0, 0, 0, 0, 0, 0, 0 };
	}

	/**
	 * Parses fields 1-7 of one entry into {x, y, z, xRot, yRot, zRot, size}; field 0 and field 8
	 * are not returned. A field that is not a number stays 0, and NumberUtils.toInt also gives 0
	 * for numbers that are not plain ints, such as "2.5".
	 */
	public static int[] getData(String s) {
		String[] txtArray = s.split(",");

//        item x y z xRot yRot zRot size slotNumber

		if (ModUtils.arrayExist(txtArray, 8)) {
			int x = 0;
			if (NumberUtils.isCreatable(txtArray[1])) {
				x = NumberUtils.toInt(txtArray[1]);
			}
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
			return new int[] { x, y, z, xrot, yrot, zrot, scale };
		}
		return new int[] { 0, 0, 0, 0, 0, 0, 0 };
	}
}
