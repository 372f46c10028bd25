/*
 * Reports whether a text editing shortcut is pressed. Each check takes only the key code and reads
 * the modifier keys from the keyboard's current state through InputConstants. Select-all, copy,
 * cut and paste all share one shortcut test.
 */
package com.galsato.weaponmaster.setup.helper;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * Text editing shortcuts, read from the keys held down now.
 */
public class KeyHelper {

	/**
	 * Either shift key counts, so holding both, or only the right one, still returns true.
	 */
	public static boolean hasShiftDown() {
		return isDown(InputConstants.KEY_LSHIFT) || isDown(InputConstants.KEY_RSHIFT);
	}

	public static boolean isSelectAll(int keyCode) {
		return isShortcut(keyCode, InputConstants.KEY_A);
	}

	public static boolean isCopy(int keyCode) {
		return isShortcut(keyCode, InputConstants.KEY_C);
	}

	public static boolean isCut(int keyCode) {
		return isShortcut(keyCode, InputConstants.KEY_X);
	}

	public static boolean isPaste(int keyCode) {
		return isShortcut(keyCode, InputConstants.KEY_V);
	}

	// Control and the letter, without shift or alt.
	private static boolean isShortcut(int keyCode, int letter) {
		// Either control key counts, but any shift or alt held as well rejects the press:
		// Ctrl+Shift+C or Ctrl+Alt+V is not a shortcut here.
		return keyCode == letter && (isDown(InputConstants.KEY_LCONTROL) || isDown(InputConstants.KEY_RCONTROL)) && !hasShiftDown()
				&& !isDown(InputConstants.KEY_LALT) && !isDown(InputConstants.KEY_RALT);
	}

	private static boolean isDown(int keyCode) {
		return InputConstants.isKeyDown(0L, keyCode);
	}
}
