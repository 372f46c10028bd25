package com.galsato.weaponmaster.setup;

import static com.galsato.weaponmaster.WeaponMasterMod.maxDisplaySlotNum;

import com.galsato.weaponmaster.gui.DetailedSettingsScreen;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;

public class Helper {

	/**
	 * Takes the shown slot's slider values into ClientOnlyForgeSetup, then writes the positions,
	 * rotations, scales, attachments and movers held there to the common config and saves it.
	 */
	public static void setData() {
		// Must run first, so the arrays below already hold the shown slot's slider values when
		// they are copied.
		DetailedSettingsScreen.setData();
		// Three entries per slot at slot*3 + axis, so slot 12's z is index 38.
		for (int i = 0; i < maxDisplaySlotNum * 3; i++) {
			ConfigHolder.COMMON.positions[i].set(ClientOnlyForgeSetup.slotPositions[i]);
			ConfigHolder.COMMON.rotations[i].set(ClientOnlyForgeSetup.slotRotations[i]);
		}
		for (int i = 0; i < maxDisplaySlotNum; i++) {
			ConfigHolder.COMMON.scale[i].set(ClientOnlyForgeSetup.scale[i]);
		}
		ConfigHolder.COMMON.slot_attachment.set(ClientOnlyForgeSetup.slotAttachment);
		ConfigHolder.COMMON.slotMover.set(ClientOnlyForgeSetup.slotMover);
		// Saved once, after all values are set.
		ConfigHolder.COMMON_SPEC.save();
	}
}
