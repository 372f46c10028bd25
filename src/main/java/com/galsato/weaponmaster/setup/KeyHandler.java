/*
 * Holds the mod's key binding, which defaults to K and is listed under the mod's own controls
 * category.
 */
package com.galsato.weaponmaster.setup;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public class KeyHandler {
	/**
	 * Opens WeaponMasterScreen; registered in ClientOnlyModSetup.registerKeybinds.
	 */
	public static final KeyMapping OPEN_SCREEN = new KeyMapping("key.weaponmaster_ydm.open_screen", InputConstants.KEY_K, "key.categories.weaponmaster_ydm");
}
