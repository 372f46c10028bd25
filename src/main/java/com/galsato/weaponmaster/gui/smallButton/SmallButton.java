/*
 * Changes only how the button is drawn: a flat box that turns lighter while hovered, with its
 * label left-aligned 3 pixels in. Pressing still runs the action stored by Button.
 */
package com.galsato.weaponmaster.gui.smallButton;

import com.galsato.weaponmaster.gui.normalbutton.Button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A narrow button for the < and > steps beside the sliders.
 */
public class SmallButton extends Button {
	public SmallButton(int x, int y, int width, int height, Component message, OnPress onPress) {
		super(x, y, width, height, message, onPress);
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(getX(), getY(), getX() + width, getY() + height, isHovered() ? 0xFF808080 : 0xFF404040);
		// (height - 8) / 2 centres text that is 8 pixels high.
		graphics.drawString(Minecraft.getInstance().font, getMessage(), getX() + 3, getY() + (height - 8) / 2, 0xFFFFFF);
	}
}
