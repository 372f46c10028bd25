/*
 * Wraps a callback in a widget. AbstractButton calls onPress when the button is activated, and
 * onPress hands the button itself to the stored OnPress.
 */
package com.galsato.weaponmaster.gui.normalbutton;

import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.network.chat.Component;

/**
 * A plain button that runs its action when pressed.
 */
public class Button extends AbstractButton {
	protected final OnPress onPress;

	public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	@Override
	public void onPress() {
		onPress.onPress(this);
	}

	public interface OnPress {
		void onPress(Button button);
	}
}
