/*
 * Builds the common config spec in two sections. server holds the permission switches; display
 * holds the slot toggles, per-slot placement numbers and the text settings. Positions and
 * rotations keep three entries per slot at index slot * 3 + axis, and scale keeps one per slot,
 * all starting from DEFAULTS. Every define lands in the section currently pushed, so each push
 * needs its matching pop.
 */
package com.galsato.weaponmaster.setup.configs;

import static com.galsato.weaponmaster.WeaponMasterMod.maxDisplaySlotNum;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Entries of the common config. Slots are 0-8 the hotbar, 9 shield, 10 banner, 11 offhand and 12
 * quiver; the toggles have one more entry, 11 "show the held item once hideTick has passed", which
 * moves offhand to 12 and quiver to 13.
 */
public class CommonConfig {
	// Defaults of each slot: x, y, z, rotation x, y, z, scale (the values DetailedSettingsScreen resets to).
	private static final int[][] DEFAULTS = {
			{0, 0, -2, 0, 0, 0, 0}, {35, 35, 0, 0, 0, 90, 0}, {1, -20, 12, 0, -90, 0, 0},
			{32, -20, 12, 0, -90, 0, 0}, {1, -24, 0, 0, -90, -30, 0}, {31, -24, 0, 0, -90, -30, 0},
			{-13, 34, -1, 0, 0, -35, 0}, {25, 20, 12, 0, 0, 45, 0}, {1, -14, 20, 0, -90, 20, 0},
			{0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0}, {-2, 22, -14, 110, 90, 0, 0}, {0, 0, 15, 0, 0, 0, 0}};
	/**
	 * Supplies the key suffixes, so slot 4's second position entry is named position4y.
	 */
	private static final String[] AXES = {"x", "y", "z"};

	/**
	 * Holds maxDisplaySlotNum + 1 = 14 entries, keyed toggleSlot0 to toggleSlot13.
	 */
	public final ModConfigSpec.BooleanValue[] TOGGLE_SLOT_MODEL = new ModConfigSpec.BooleanValue[maxDisplaySlotNum + 1];
	public final ModConfigSpec.BooleanValue CAN_HIDE_ITEMS;
	public final ModConfigSpec.BooleanValue CAN_CHANGE_POS_AND_ROT;
	public final ModConfigSpec.BooleanValue CAN_CHANGE_SCALE;
	public final ModConfigSpec.BooleanValue CAN_CHANGE_ATTACHMENT;
	public final ModConfigSpec.BooleanValue CAN_CHANGE_MOVERS;
	public final ModConfigSpec.BooleanValue CAN_CHANGE_BLACKLIST;
	public final ModConfigSpec.BooleanValue CAN_CHANGE_WHITELIST;
	public final ModConfigSpec.BooleanValue CAN_CHANGE_UNIQUE_ITEM_SETTINGS;
	/**
	 * Index slot * 3 + axis: slot 2's z position is positions[8].
	 */
	public final ModConfigSpec.IntValue[] positions = new ModConfigSpec.IntValue[maxDisplaySlotNum * 3];
	public final ModConfigSpec.IntValue[] rotations = new ModConfigSpec.IntValue[maxDisplaySlotNum * 3];
	public final ModConfigSpec.IntValue[] scale = new ModConfigSpec.IntValue[maxDisplaySlotNum];
	public final ModConfigSpec.IntValue hideTick;
	public final ModConfigSpec.ConfigValue<String> slot_attachment;
	public final ModConfigSpec.ConfigValue<String> slotMover;
	public final ModConfigSpec.ConfigValue<String> blacklist;
	public final ModConfigSpec.ConfigValue<String> whitelist;
	public final ModConfigSpec.ConfigValue<String> uniqueItemDisplay;

	public CommonConfig(ModConfigSpec.Builder builder) {
		builder.push("server");
		CAN_HIDE_ITEMS = builder.comment("Players may choose which slots are shown").define("canHideItems", true);
		CAN_CHANGE_POS_AND_ROT = builder.comment("Players may move and turn the shown items").define("canChangePosAndRot", true);
		CAN_CHANGE_SCALE = builder.comment("Players may scale the shown items").define("canChangeScale", true);
		CAN_CHANGE_ATTACHMENT = builder.comment("Players may choose the body part of each slot").define("canChangeAttachment", true);
		CAN_CHANGE_MOVERS = builder.comment("Players may change the slot movers").define("canChangeMovers", true);
		CAN_CHANGE_BLACKLIST = builder.comment("Players may change their blacklist").define("canChangeBlacklist", true);
		CAN_CHANGE_WHITELIST = builder.comment("Players may change their whitelist").define("canChangeWhitelist", true);
		CAN_CHANGE_UNIQUE_ITEM_SETTINGS = builder.comment("Players may change their unique item settings").define("canChangeUniqueItemSettings", true);
		builder.pop();

		builder.push("display");
		for (int i = 0; i < TOGGLE_SLOT_MODEL.length; i++) {
			TOGGLE_SLOT_MODEL[i] = builder.define("toggleSlot" + i, true);
		}
		// Defaults to 200 ticks, allowed from 0 to 1000000.
		hideTick = builder.comment("Ticks after the last use of a hand before its item shows on the body").defineInRange("hideTick", 200, 0, 1000000);
		for (int slot = 0; slot < maxDisplaySlotNum; slot++) {
			for (int axis = 0; axis < 3; axis++) {
				// Columns 0 to 2 of each DEFAULTS row give the position and columns 3 to 5 the
				// rotation. Slot 1's row {35, 35, 0, 0, 0, 90, 0} makes position1x 35 and
				// rotation1z 90. Positions allow -10000 to 10000 and rotations -180 to 180.
				positions[slot * 3 + axis] = builder.defineInRange("position" + slot + AXES[axis], DEFAULTS[slot][axis], -10000, 10000);
				rotations[slot * 3 + axis] = builder.defineInRange("rotation" + slot + AXES[axis], DEFAULTS[slot][3 + axis], -180, 180);
			}
			// Column 6 is 0 in all thirteen rows, so every scale starts at 0, within -100 to 100.
			scale[slot] = builder.defineInRange("scale" + slot, DEFAULTS[slot][6], -100, 100);
		}
		// The default names thirteen pairs: hotbar slots numbered 1 to 9, then shield, banner,
		// offhand and quiver.
		slot_attachment = builder.comment("slot-part pairs; parts are head, body, rarm, larm, rleg, lleg")
				.define("slotAttachment", "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body");
		// The default holds thirteen groups. The first, none,chest;z;+, lists none and chest, then
		// axis z and sign +.
		slotMover = builder.comment("One group per slot, separated by _: listed slots and armour;axis;sign")
				.define("slotMover", "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+");
		// blacklist, whitelist and uniqueItemDisplay default to the word "empty" rather than a
		// blank string; UniqueItemSettingScreen skips the same marker.
		blacklist = builder.comment("Items never shown, separated by commas").define("blacklist", "empty");
		whitelist = builder.comment("Items other than weapons that are shown, separated by commas").define("whitelist", "empty");
		uniqueItemDisplay = builder.comment("item,x,y,z,xrot,yrot,zrot,scale,slot entries separated by spaces").define("uniqueItemDisplay", "empty");
		builder.pop();
	}
}
