package com.galsato.weaponmaster;

import com.galsato.weaponmaster.setup.configs.ConfigHolder;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(WeaponMasterMod.MODID)
public class WeaponMasterMod {
	/**
	 * The translation keys, the quiver texture and the model layers use this namespace as literal
	 * strings, so they must change together with it.
	 */
	public static final String MODID = "weaponmaster_ydm";
	/**
	 * Display slots: 0-8 the hotbar, 9 shield, 10 banner, 11 offhand, 12 quiver.
	 */
	public static final int maxDisplaySlotNum = 13;
	/**
	 * Set when the server's handshake names this client's player; cleared on logout.
	 */
	public static boolean isMultiplayer = false;

	public WeaponMasterMod(IEventBus modEventBus, ModContainer modContainer) {
		// Only the common config is registered. Its values are read through ConfigHolder.COMMON
		// and the handles set by ConfigHelper.bakeCommon.
		modContainer.registerConfig(ModConfig.Type.COMMON, ConfigHolder.COMMON_SPEC);
	}

	public static boolean isMultiplayer() {
		return isMultiplayer;
	}
}
