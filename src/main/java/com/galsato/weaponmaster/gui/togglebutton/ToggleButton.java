package com.galsato.weaponmaster.gui.togglebutton;

import com.galsato.weaponmaster.gui.normalbutton.Button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A button shown as on or off. Pressing it only runs its action; the screen sets toggle. Style 1
 * draws a lighter frame, for the buttons of the shown slot.
 */
public class ToggleButton extends Button {
	/**
	 * Only changes the look. Pressing does not flip it; the screen's action has to.
	 */
	public boolean toggle;
	private final int style;

	public ToggleButton(int x, int y, int width, int height, Component message, OnPress onPress, boolean toggle, int style) {
		super(x, y, width, height, message, onPress);
		this.toggle = toggle;
		this.style = style;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// The outer fill leaves a 1-pixel frame around the inner one, lighter for style 1.
		graphics.fill(getX(), getY(), getX() + width, getY() + height, style == 1 ? 0xFF606060 : 0xFF303030);
		graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, toggle ? 0xFF2E7D32 : 0xFF202020);
		// (height - 8) / 2 centres 8-pixel text, so a height of 20 puts it 6 pixels down.
		graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFF);
	}
}
