package com.galsato.weaponmaster.setup.helper;

public class FastColor {
	public static class ARGB32 {
		/**
		 * Packs the four 0-255 channels as 0xAARRGGBB.
		 */
		public static int color(int alpha, int red, int green, int blue) {
			// Channels must already be 0-255, since nothing masks them. For example, color(255,
			// 16, 32, 64) gives 0xFF102040.
			return alpha << 24 | red << 16 | green << 8 | blue;
		}
	}
}
