/*
 * Points each static field of WeaponsMasterMultiModConfig at the matching handle of the loaded
 * common config, so other code can read settings through those fields. The arrays are assigned by
 * reference, so both classes reach the same entries.
 */
package com.galsato.weaponmaster.setup.configs;

import net.neoforged.fml.config.ModConfig;

public final class ConfigHelper {

	/**
	 * Points the static handles of WeaponsMasterMultiModConfig at the loaded common config.
	 */
	public static void bakeCommon(final ModConfig config) {
		// The config argument goes unused; every handle comes from ConfigHolder.COMMON. A new
		// entry needs its own static field and a line here, or this method leaves that field
		// unassigned.
		WeaponsMasterMultiModConfig.TOGGLE_SLOT_MODEL = ConfigHolder.COMMON.TOGGLE_SLOT_MODEL;
		WeaponsMasterMultiModConfig.CAN_HIDE_ITEMS = ConfigHolder.COMMON.CAN_HIDE_ITEMS;
		WeaponsMasterMultiModConfig.CAN_CHANGE_POS_AND_ROT = ConfigHolder.COMMON.CAN_CHANGE_POS_AND_ROT;
		WeaponsMasterMultiModConfig.CAN_CHANGE_SCALE = ConfigHolder.COMMON.CAN_CHANGE_SCALE;
		WeaponsMasterMultiModConfig.CAN_CHANGE_ATTACHMENT = ConfigHolder.COMMON.CAN_CHANGE_ATTACHMENT;
		WeaponsMasterMultiModConfig.CAN_CHANGE_MOVERS = ConfigHolder.COMMON.CAN_CHANGE_MOVERS;
		WeaponsMasterMultiModConfig.CAN_CHANGE_BLACKLIST = ConfigHolder.COMMON.CAN_CHANGE_BLACKLIST;
		WeaponsMasterMultiModConfig.CAN_CHANGE_WHITELIST = ConfigHolder.COMMON.CAN_CHANGE_WHITELIST;
		WeaponsMasterMultiModConfig.CAN_CHANGE_UNIQUE_ITEM_SETTINGS = ConfigHolder.COMMON.CAN_CHANGE_UNIQUE_ITEM_SETTINGS;
		WeaponsMasterMultiModConfig.positions = ConfigHolder.COMMON.positions;
		WeaponsMasterMultiModConfig.rotations = ConfigHolder.COMMON.rotations;
		WeaponsMasterMultiModConfig.scale = ConfigHolder.COMMON.scale;
		WeaponsMasterMultiModConfig.hideTick = ConfigHolder.COMMON.hideTick;
		WeaponsMasterMultiModConfig.slot_attachment = ConfigHolder.COMMON.slot_attachment;
		WeaponsMasterMultiModConfig.slotMover = ConfigHolder.COMMON.slotMover;
		WeaponsMasterMultiModConfig.blacklist = ConfigHolder.COMMON.blacklist;
		WeaponsMasterMultiModConfig.whitelist = ConfigHolder.COMMON.whitelist;
		WeaponsMasterMultiModConfig.uniqueItemDisplay = ConfigHolder.COMMON.uniqueItemDisplay;
	}
}
