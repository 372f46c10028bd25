/*
 * Lets a player edit the shared unique item display string in place. Characters typed while the
 * field is focused collect in text, and addText appends them to
 * ClientOnlyForgeSetup.uniqueItemDisplay. mouseClicked and render walk the same split entries with
 * the same skip rules, so each drawn row lines up with its click area. Closing writes the string
 * to the common config, saves it, sends it to the server in multiplayer, and opens the detailed
 * settings screen.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.FastColor;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.uniqueitemsettings.UniqueItemSettingsSPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.StringUtil;

/**
 * Edits ClientOnlyForgeSetup.uniqueItemDisplay: entries "item,x,y,z,xrot,yrot,zrot,scale,slot"
 * separated by spaces, "empty" when there are none. Typed text is added with Enter or the add
 * button; clicking an entry removes it.
 */
public class UniqueItemSettingScreen extends Screen {
	/**
	 * The pending entry, kept lower case and free of spaces by charTyped.
	 */
	public String text = "";
	/**
	 * Recomputed on every click; it decides whether keys edit text or whether the open-screen key
	 * closes the screen.
	 */
	public boolean textFocused = false;

	public UniqueItemSettingScreen() {
		super(Component.translatable("weaponmaster_ydm.screen4"));
	}

	@Override
	protected void init() {
		Component add = Component.translatable("weaponmaster_ydm.screen.addtext");
		// The button is centred: with a label 40 pixels wide, it starts at width / 2 - 25 and is
		// 50 wide.
		addRenderableWidget(new Button(width / 2 - 5 - font.width(add) / 2, 50, 10 + font.width(add), 20, add, button -> addText()));
	}

	public void addText() {
		// Blank input and the literal "empty" are not entries.
		if (ModUtils.stringExist(text) && !ModUtils.stringEquals(text, "empty")) {
			// A space is put before each entry, so "empty" becomes "empty sword,0,0,0,0,0,0,1,1";
			// every reader skips the leading "empty", and removeEntry drops it.
			ClientOnlyForgeSetup.uniqueItemDisplay += " " + text;
			text = "";
		}
	}

	public String[] entries() {
		// A leading space yields an empty first element, which is why each loop over entries also
		// checks stringExist.
		return ClientOnlyForgeSetup.uniqueItemDisplay.split(" ");
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		if (StringUtil.isAllowedChatCharacter(codePoint) && textFocused) {
			// Entries are lower case and hold no spaces, since the space separates them.
			text = StringUtil.filterText(text + codePoint).toLowerCase().replace(" ", "");
			Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
		}
		return super.charTyped(codePoint, modifiers);
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Enter and Backspace are consumed only while the field has focus, and Backspace only when
		// text is not blank; otherwise they fall through to Screen.
		if (keyCode == InputConstants.KEY_RETURN && textFocused) {
			addText();
			return true;
		}
		if (keyCode == InputConstants.KEY_BACKSPACE && textFocused && ModUtils.stringExist(text)) {
			text = text.substring(0, text.length() - 1);
			return true;
		}
		// Closing only when unfocused lets the letter bound to the open-screen key still be typed
		// into the field.
		if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue() && !textFocused) {
			onClose();
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Same box as render draws: centred, 10 pixels wider than the text, y 25 to 45.
		int fieldWidth = font.width(text) + 10;
		textFocused = isMouseOverArea(mouseX, mouseY, width / 2 - fieldWidth / 2, 25, fieldWidth, 20);
		String[] entries = entries();
		int line = 0;
		for (String entry : entries) {
			if (!ModUtils.stringEquals(entry, "empty") && ModUtils.stringExist(entry)) {
				// Row line's click area starts at y 1 + 20 * line and is 17 high; line counts only
				// shown entries, matching render's rows.
				if (isMouseOverArea(mouseX, mouseY, 1, 1 + line * 20, font.width(entry) + 8, 17)) {
					removeEntry(entry);
					Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
					// Returning at once ends the loop, since entries no longer match the string
					// after a removal.
					return true;
				}
				line++;
			}
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	/**
	 * Rebuilds the string without the entry; with nothing left it becomes "empty".
	 */
	public void removeEntry(String removed) {
		String kept = "";
		for (String entry : entries()) {
			// Every copy equal to removed is dropped, so "empty a b a" with a removed leaves "b".
			if (ModUtils.stringExist(entry) && !entry.equals(removed) && !ModUtils.stringEquals(entry, "empty")) {
				kept = ModUtils.stringExist(kept) ? kept + " " + entry : entry;
			}
		}
		ClientOnlyForgeSetup.uniqueItemDisplay = ModUtils.stringExist(kept) ? kept : "empty";
	}

	public boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
		// The right and bottom edges are excluded: an area at 0 of size 10 covers 0 up to but not
		// including 10.
		return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fillGradient(0, 0, width, height, -1072689136, -804253680);
		graphics.drawString(font, title, width / 2 - font.width(title) / 2, 10, 16777215, false);
		int fieldWidth = font.width(text) + 10;
		graphics.fillGradient(width / 2 - fieldWidth / 2, 25, width / 2 + fieldWidth / 2, 45, -1072689136 * (textFocused ? -1 : 1), -804253680 * (textFocused ? -1 : 1));
		graphics.drawString(font, text, width / 2 - font.width(text) / 2, 30, 16777215, false);
		int line = 0;
		for (String entry : entries()) {
			if (!ModUtils.stringEquals(entry, "empty") && ModUtils.stringExist(entry)) {
				int posy = 5 + line * 20;
				graphics.fill(2, posy - 3, 8 + font.width(entry), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
				graphics.drawString(font, entry, 5, posy, 16777215, false);
				line++;
			}
		}
		// The add button is drawn after the list, so it sits on top of it.
		super.render(graphics, mouseX, mouseY, partialTick);
	}

	/**
	 * Left empty because render fills the whole screen with its own gradient.
	 */
	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
	}

	/**
	 * Saves the string to the config, sends it in multiplayer, and returns to the slot settings.
	 */
	@Override
	public void onClose() {
		// A blank string is stored as "empty", the same marker the config default uses.
		if (!ModUtils.stringExist(ClientOnlyForgeSetup.uniqueItemDisplay)) {
			ClientOnlyForgeSetup.uniqueItemDisplay = "empty";
		}
		ConfigHolder.COMMON.uniqueItemDisplay.set(ClientOnlyForgeSetup.uniqueItemDisplay);
		ConfigHolder.COMMON.uniqueItemDisplay.save();
		if (WeaponMasterMod.isMultiplayer()) {
			Networking.sendToServer(new UniqueItemSettingsSPacket(ClientOnlyForgeSetup.uniqueItemDisplay));
		}
		// Returns to DetailedSettingsScreen on the page held in selectedScreen.
		Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
	}
}
