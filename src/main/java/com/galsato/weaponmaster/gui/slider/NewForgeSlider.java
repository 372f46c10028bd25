/*
 * Keeps the knob's place in value and converts it to and from the number range, snapping every
 * place to a whole step so the label and the knob agree. Clicks and drags map the mouse x to a
 * place. setSliderValue snaps it, calls applyValue only when the value changes, and rebuilds the
 * label.
 */
package com.galsato.weaponmaster.gui.slider;

import com.galsato.weaponmaster.setup.Helper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A slider over whole numbers from minValue to maxValue. value is the knob's place from 0 to 1;
 * a click or drag puts the knob under the mouse, and each new value is kept through Helper.setData.
 */
public class NewForgeSlider extends AbstractWidget {
	public double value;
	public double minValue;
	public double maxValue;
	private final double stepSize = 1;
	private final Component prefix;
	private final Component suffix;
	private final boolean drawString;

	public NewForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue, double maxValue, double currentValue, boolean drawString) {
		super(x, y, width, height, Component.empty());
		this.prefix = prefix;
		this.suffix = suffix;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.drawString = drawString;
		// The current value becomes a place: a range of 0 to 10 with current value 3 gives place
		// 0.3.
		this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
		updateMessage();
	}

	public double getValue() {
		return value * (maxValue - minValue) + minValue;
	}

	public int getValueInt() {
		return (int) Math.round(getValue());
	}

	/**
	 * Puts the knob at the nearest whole number to the given place (0 to 1), clamped to the ends.
	 */
	public double snapToNearest(double place) {
		double clamped = Math.max(0, Math.min(1, place));
		// With a range of -10 to 10 and place 0.33: 0.33 * 20 - 10 = -3.4 rounds to -3, which maps
		// back to place 0.35.
		double snapped = stepSize * Math.round((clamped * (maxValue - minValue) + minValue) / stepSize);
		return Math.max(0, Math.min(1, (snapped - minValue) / (maxValue - minValue)));
	}

	public void setSliderValue(double place) {
		double oldValue = value;
		value = snapToNearest(place);
		// A drag within one step leaves value unchanged, so Helper.setData, which saves the
		// config, runs once per whole-number change rather than once per mouse move.
		if (oldValue != value) {
			applyValue();
		}
		updateMessage();
	}

	public void updateMessage() {
		setMessage(drawString ? Component.literal(prefix.getString() + getValueInt() + suffix.getString()) : Component.empty());
	}

	protected void applyValue() {
		Helper.setData();
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		setValueFromMouse(mouseX);
	}

	@Override
	protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
		setValueFromMouse(mouseX);
	}

	private void setValueFromMouse(double mouseX) {
		// The 4-pixel inset and the width - 8 span track the centre of the 8-pixel knob: getX() +
		// 4 gives place 0 and getX() + width - 4 gives place 1; points past either end are
		// clamped.
		setSliderValue((mouseX - (getX() + 4)) / (width - 8));
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF202020);
		// The knob's left edge travels width - 8 pixels, so at value 1 the 8-pixel knob still ends
		// inside the widget.
		int knob = getX() + (int) (value * (width - 8));
		graphics.fill(knob, getY(), knob + 8, getY() + height, 0xFFC0C0C0);
		graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, 0xFFFFFF);
	}
}
