/*
 * Lets the player edit one of two comma-separated string lists, a whitelist or a blacklist chosen
 * by textType, which live both in ClientOnlyForgeSetup and in the common config. Typed text
 * collects in a one-line field, addText appends it to the shared list string, and clicking a shown
 * entry removes it. onClose writes the list to the config, sends it to the server in multiplayer
 * through saveAllData, and returns to DetailedSettingsScreen. render and mouseClicked place
 * entries with the same two-column arithmetic, so hit boxes follow what is drawn. Dragging rotates
 * the player preview, and scrolling resizes it or, with Shift held, moves through the list.
 */
package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.FastColor;
import com.galsato.weaponmaster.setup.helper.KeyHelper;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.blacklist.BlacklistSPacket;
import com.galsato.weaponmaster.setup.networking.server.whitelist.WhitelistSPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.StringUtil;

public class EditTextListScreen extends Screen {
    // 0 = whitelist, 1 = blacklist
    public static int textType = 0;
    /**
     * Text typed into the field; addText resets it to an empty string after each add.
     */
    public String text = "empty";
    /**
     * Local copy of the list being edited, kept in step with the ClientOnlyForgeSetup string on
     * every add or removal and read by render and mouseClicked.
     */
    public String textFromConfig = "empty";
    public boolean textFocused = false;
    public boolean selectText = false;
    /**
     * True from a click inside the screen until the mouse is released; while set, mouseMoved turns
     * the preview.
     */
    private boolean draggingPlayerMode;
    /**
     * Index of the first list entry drawn; only Shift plus scroll changes it.
     */
    public int scrollOffset = 0;
    public boolean shiftDown = false;

    public EditTextListScreen(int listType) {
        super(Component.translatable("weaponmaster_ydm.screen3"));
        // textType is static, so the last screen built decides which list saveAllData and onClose
        // handle.
        textType = listType;
        // A listType other than 0 or 1 leaves textFromConfig at "empty", and nothing is shown or
        // saved for it.
        if(textType == 0) {
            textFromConfig = ConfigHolder.COMMON.whitelist.get();
        } else if(textType == 1) {
            textFromConfig = ConfigHolder.COMMON.blacklist.get();
        }
    }

    protected void init() {
        // Button of label width plus 10, centred under the field at y 50; pressing it does the
        // same as Enter.
        this.addRenderableWidget(new Button(width / 2 - 5 - this.font.width(Component.translatable("weaponmaster_ydm.screen.addtext")) / 2, 50, 10 + this.font.width(Component.translatable("weaponmaster_ydm.screen.addtext")), 20, Component.translatable("weaponmaster_ydm.screen.addtext"), button -> addText()));
        super.init();
    }

    public void saveAllData() {
        // Outside multiplayer nothing is sent; the config save in onClose carries the change. Any
        // textType other than 0 sends the blacklist.
        if(WeaponMasterMod.isMultiplayer()) {
            if(textType == 0) {
                Networking.sendToServer(new WhitelistSPacket(ClientOnlyForgeSetup.whitelist));
            } else {
                Networking.sendToServer(new BlacklistSPacket(ClientOnlyForgeSetup.blacklist));
            }
        }
    }

    public void addText() {
        // Each add appends a comma and the text, so a list that starts as "empty" becomes
        // "empty,foo" after adding "foo". The "empty" entry stays in the string but is never
        // drawn.
        if(ModUtils.stringExist(text) && !ModUtils.stringEquals(text, "empty")) {
            try {
                if(textType == 0) {
                    ClientOnlyForgeSetup.whitelist += ("," + text);
                    textFromConfig = ClientOnlyForgeSetup.whitelist;
                } else if(textType == 1) {
                    ClientOnlyForgeSetup.blacklist += ("," + text);
                    textFromConfig = ClientOnlyForgeSetup.blacklist;
                }
                text = "";
            } catch (Exception ignored) {}
        }
    }

    public static void setClipboard(String clipboardStr) {
        Minecraft minecraft = Minecraft.getInstance();
        if(minecraft != null) {
            minecraft.keyboardHandler.setClipboard(clipboardStr);
        }
    }

    public static String getClipboard() {
        Minecraft minecraft = Minecraft.getInstance();
        if(minecraft != null) {
            // Carriage returns and formatting codes are stripped, the text is lower-cased and
            // commas are dropped, so pasted text matches what charTyped would accept.
            return ChatFormatting.stripFormatting(minecraft.keyboardHandler.getClipboard().replaceAll("\\r", "")).toLowerCase().replace(",", "");
        }
        return "";
    }

    public boolean charTyped(char codePoint, int modifiers) {
        // Only a focused field accepts typing. The text is filtered and lower-cased after each
        // character, and commas are removed because a comma would split the entry into two.
        if (StringUtil.isAllowedChatCharacter(codePoint) && textFocused) {
            text += codePoint;
            text = StringUtil.filterText(text).toLowerCase();
            if(ModUtils.stringContains(text, ",")) {
                text = text.replace(",", "");
            }
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
        return super.charTyped(codePoint, modifiers);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        Minecraft mc = Minecraft.getInstance();
        // Enter adds only when the field is focused and not blank.
        if(keyCode == InputConstants.KEY_RETURN && textFocused && ModUtils.stringExist(text)) {
            addText();
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        } else if(KeyHelper.isSelectAll(keyCode) && ModUtils.stringExist(text)) {
            selectText = true;
        } else if(KeyHelper.isCopy(keyCode) && ModUtils.stringExist(text) && selectText) {
            setClipboard(text);
        } else if(KeyHelper.isCut(keyCode) && ModUtils.stringExist(text)) {
            setClipboard(text);
            text = "";
        } else if(KeyHelper.isPaste(keyCode)) {
            // Paste replaces the text when it is selected and appends to it otherwise.
            if(selectText) {
                text = getClipboard();
                selectText = false;
            } else {
                text += getClipboard();
            }
        } else if(keyCode < 340 || keyCode > 347) {
            // Any other key while text is selected clears it first, so typing replaces the
            // selection. Shift, Control, Alt and Super (340-347) pressed alone keep it, so a
            // shortcut can follow Ctrl+A.
            if(selectText && ModUtils.stringExist(text)) {
                text = "";
            }
            if (ModUtils.stringExist(text) && textFocused) {
                // Backspace and Delete both remove the last character, since there is no cursor.
                if (keyCode == InputConstants.KEY_BACKSPACE || keyCode == InputConstants.KEY_DELETE) {
                    if(selectText) {
                        text = "";
                    } else {
                        text = text.substring(0, text.length() - 1);
                    }
                    mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                }
            } else {
                // With the field unfocused or empty, the key that opens this screen closes it, so
                // the same key toggles it. Returning true keeps the event from reaching super
                // after onClose has switched screens.
                if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue() && !textFocused) {
                    onClose();
                    return true;
                }
            }
            // Reset after every non-modifier key, so one key ends the selection whatever it did.
            selectText = false;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Gradient backdrop for the whole screen, drawn first so that everything after it paints
        // on top.
        graphics.fillGradient(0, 0, width, height, -1072689136, -804253680);
        Component type = Component.translatable("weaponmaster_ydm.screen.blacklist");
        if (textType == 0) {
            type = Component.translatable("weaponmaster_ydm.screen.whitelist");
        }
        graphics.drawString(font, type, width / 2 - font.width(type) / 2, 10, Integer.parseInt("ffffff", 16), false);
        type = Component.literal(text);
        // The input box is text width plus 10 wide and starts 5 to the left of the centred text,
        // so the text sits in its middle; an empty field still gets a 10-wide box.
        int posx = width / 2 - 5 - this.font.width(type) / 2;
        int posy = 25;
        // The selection highlight is drawn before the box and inset by 5, covering the text span
        // only.
        if(selectText) {
            graphics.fillGradient(posx + 5, posy, (posx + this.font.width(type) + 5), posy + 20, -1072689136, -804253680);
        }
        // Negating both gradient colours when focused draws the field differently while it takes
        // input.
        graphics.fillGradient(posx, posy, (posx + this.font.width(type) + 10), posy + 20, -1072689136 * (textFocused ? -1 : 1), -804253680 * (textFocused ? -1 : 1));
        graphics.drawString(font, type, (width / 2) - this.font.width(type) / 2, posy + 5, Integer.parseInt("ffffff", 16), false);

        // A comma means at least two entries; otherwise the whole string is one entry and takes
        // the branch at the end.
        if(ModUtils.stringContains(textFromConfig, ",")) {
            String[] txtArray = textFromConfig.split(",");
            int line = 0;
            int maxposy = height / 20;
            // Shows about two columns of entries starting at scrollOffset.
            // Example: height 240 gives 12 rows, so indexes scrollOffset to scrollOffset+24 are drawn.
            for(int i = scrollOffset; i < txtArray.length && (i + 1) <= (maxposy * 2) + 1 + scrollOffset; i++) {
                if(!ModUtils.stringEquals(txtArray[i], "empty")) {

                    posx = (line + 1) > maxposy ? (width - this.font.width(Component.literal(txtArray[i])) - 5) : 5;
                    posy = (line * 20) + 5 - ((line + 1) > maxposy ? (maxposy * 20) : 0);
                    // Four stacked fills build the label frame: two rectangles offset in x and y
                    // give clipped corners, then an outer and an inner panel behind the text.
                    graphics.fill(posx - 3, posy - 4, 3 + posx + this.font.width(Component.literal(txtArray[i])), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                    graphics.fill(posx - 4, posy - 3, 4 + posx + this.font.width(Component.literal(txtArray[i])), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                    graphics.fill(posx - 3, posy - 3, 3 + posx + this.font.width(Component.literal(txtArray[i])), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                    graphics.fill(posx - 2, posy - 2, 2 + posx + this.font.width(Component.literal(txtArray[i])), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                    graphics.drawString(this.font, txtArray[i], posx, posy, Integer.parseInt("ffffff", 16), false);
                    // line counts only drawn entries, so skipped "empty" items leave no gap.
                    line++;
                }
            }
            // The Shift-scroll hint appears once the list holds more entries than the two columns'
            // 2*maxposy slots, which is also when shift scrolling can move the offset.
            if(txtArray.length > (maxposy * 2)) {
                String s = Component.translatable("weaponmaster_ydm.screen.shiftscroll").getString();
                int tempx = width / 2 - this.font.width(s) / 2;
                int tempy = height - 11;
                graphics.fill(tempx - 3, tempy - 4, 3 + tempx + this.font.width(Component.literal(s)), tempy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                graphics.drawString(this.font, s, tempx, tempy, Integer.parseInt("ffffff", 16), false);
            }
        } else {
            if(ModUtils.stringExist(textFromConfig)) {
                posx = 5;
                posy = 5;
                // A single entry of "empty" means the list is blank, so nothing is drawn.
                if(!ModUtils.stringEquals(textFromConfig, "empty")) {
                    graphics.fill(posx - 3, posy - 4, 3 + posx + this.font.width(Component.literal(textFromConfig)), posy + 12, FastColor.ARGB32.color(255, 18, 3, 19));
                    graphics.fill(posx - 4, posy - 3, 4 + posx + this.font.width(Component.literal(textFromConfig)), posy + 11, FastColor.ARGB32.color(255, 18, 3, 19));
                    graphics.fill(posx - 3, posy - 3, 3 + posx + this.font.width(Component.literal(textFromConfig)), posy + 11, FastColor.ARGB32.color(255, 37, 2, 93));
                    graphics.fill(posx - 2, posy - 2, 2 + posx + this.font.width(Component.literal(textFromConfig)), posy + 10, FastColor.ARGB32.color(255, 18, 3, 19));
                    graphics.drawString(this.font, textFromConfig, posx, posy, Integer.parseInt("ffffff", 16), false);
                }
            }
        }
        // super.render draws the add button over the labels, and the player preview comes last,
        // centred with size 60 plus the scroll-set scale.
        super.render(graphics, mouseX, mouseY, partialTick);
        WeaponMasterScreen.renderEntityInInventory(graphics, (width / 2), height / 2, 60 + DetailedSettingsScreen.scale, 0, 0, Minecraft.getInstance().player);
    }

    /**
     * Left empty; the gradient drawn at the start of render serves as the backdrop.
     */
    @Override
    public void renderBackground(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {

    }

    public void onClose() {
        // A blank list string is stored as "empty", so the config never holds an empty value and
        // later adds still produce "empty,..." strings.
        if(textType == 0) {
            if(ModUtils.stringExist(ClientOnlyForgeSetup.whitelist)) {
                ConfigHolder.COMMON.whitelist.set(ClientOnlyForgeSetup.whitelist);
            } else {
                ClientOnlyForgeSetup.whitelist = "empty";
                ConfigHolder.COMMON.whitelist.set("empty");
            }
            ConfigHolder.COMMON.whitelist.save();
        } else if(textType == 1) {
            if(ModUtils.stringExist(ClientOnlyForgeSetup.blacklist)) {
                ConfigHolder.COMMON.blacklist.set(ClientOnlyForgeSetup.blacklist);
            } else {
                ClientOnlyForgeSetup.blacklist = "empty";
                ConfigHolder.COMMON.blacklist.set("empty");
            }
            ConfigHolder.COMMON.blacklist.save();
        }
        // Config save comes first, then the server update, then the switch back to the settings
        // screen on its last selected page.
        saveAllData();
        Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen));
    }

    /**
     * Half-open box: posX 10 with sizeX 5 covers 10 <= mouseX < 15.
     */
    public boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
        return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Component type = Component.literal(text);
        int posx = width / 2 - 5 - this.font.width(type) / 2;
        int posy = 25;

        if(ModUtils.stringContains(textFromConfig, ",")) {
            String[] txtArray = textFromConfig.split(",");
            int line = 0;
            int maxposy = height / 20;
            for(int i = scrollOffset; i < txtArray.length && (i + 1) <= (maxposy * 2) + 1 + scrollOffset; i++) {
                if(!ModUtils.stringEquals(txtArray[i], "empty")) {

                    int tempposx = (line + 1) > maxposy ? (width - this.font.width(Component.literal(txtArray[i])) - 8) : 1;
                    int tempposy = 1 + (line * 20) - ((line + 1) > maxposy ? (maxposy * 20) : 0);
                    // clicking an entry removes it from the list
                    if(!ModUtils.stringEquals(txtArray[i], "empty") && !ModUtils.stringEquals(textFromConfig, "empty") && isMouseOverArea(mouseX, mouseY, tempposx, tempposy, this.font.width(txtArray[i]) + 8, 17)) {
                        // The list is rebuilt without every entry that stringEquals matches to the
                        // clicked one, so duplicates go too, and entries stringExist rejects are
                        // dropped. Commas are put only between kept entries, so there is no
                        // leading comma.
                        String newtxt = "";
                        for (int j = 0; j < txtArray.length; j++) {
                            String txt = txtArray[j];
                            if (!ModUtils.stringExist(newtxt)) {
                                if (!ModUtils.stringEquals(txt, txtArray[i]) && ModUtils.stringExist(txt)) {
                                    newtxt += txt;
                                }
                            } else {
                                if (!ModUtils.stringEquals(txt, txtArray[i]) && ModUtils.stringExist(txt)) {
                                    newtxt += ("," + txt);
                                }
                            }
                        }
                        try {
                            if(textType == 0) {
                                ClientOnlyForgeSetup.whitelist = newtxt;
                                textFromConfig = newtxt;
                            } else if(textType == 1) {
                                ClientOnlyForgeSetup.blacklist = newtxt;
                                textFromConfig = newtxt;
                            }
                            saveAllData();
                        } catch (Exception ignored) {}
                        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    }
                    // line advances even after a removal, so the rest of this pass keeps testing
                    // the old layout; txtArray is not rebuilt until the next click.
                    line++;
                }
            }
        } else {
            if(ModUtils.stringExist(textFromConfig)) {
                int tempposx = 1;
                int tempposy = 1;
                if(isMouseOverArea(mouseX, mouseY, tempposx, tempposy, this.font.width(textFromConfig) + 8, 17)) {
                    if(!ModUtils.stringEquals(textFromConfig, "empty")) {

                        try {
                            if (textType == 0) {
                                // A single-entry list is replaced by "empty" instead of an empty
                                // string, keeping the blank-list marker used everywhere else.
                                ClientOnlyForgeSetup.whitelist = ClientOnlyForgeSetup.whitelist.replace(textFromConfig, "empty");
                                textFromConfig = ClientOnlyForgeSetup.whitelist;
                            } else if (textType == 1) {
                                ClientOnlyForgeSetup.blacklist = ClientOnlyForgeSetup.blacklist.replace(textFromConfig, "empty");
                                textFromConfig = ClientOnlyForgeSetup.blacklist;
                            }

                        } catch (Exception ignored) {
                        }
                        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    }
                }
            }
        }

        // posx, posy and type were taken from the text before any removal, so this focus test uses
        // the field box as it was drawn.
        if(isMouseOverArea(mouseX, mouseY, posx, posy, this.font.width(type) + 10, 20)) {
            textFocused = true;
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        } else {
            textFocused = false;
            selectText = false;
        }

        // Every click inside the screen also starts a preview drag, saving the mouse anchor and
        // the current rotations for mouseMoved to measure from.
        if(isMouseOverArea(mouseX, mouseY, 0, 0, width, height)) {
            this.draggingPlayerMode = true;
            ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX);
            ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);
            ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
            ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (this.draggingPlayerMode) {
            this.draggingPlayerMode = false;
        }
        if(shiftDown) {
            shiftDown = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if(!KeyHelper.hasShiftDown()) {
            // Plain scrolling changes the preview scale by 2 per notch and clamps it to -60..160.
            // Example: scale 159 with scrollY 1 would reach 161, so it is set to 160.
            if (scrollY < 0.0d && DetailedSettingsScreen.scale + scrollY * 2 < -60) {
                DetailedSettingsScreen.scale = -60;
            } else if (scrollY > 0.0d && DetailedSettingsScreen.scale + scrollY * 2 > 160) {
                DetailedSettingsScreen.scale = 160;
            } else {
                DetailedSettingsScreen.scale += (scrollY * 2);
            }
        } else {
            if(ModUtils.stringContains(textFromConfig, ",")) {
                String[] txtArray = textFromConfig.split(",");
                // Shift scrolling moves the list offset. Scroll up has a positive delta, so it
                // lowers scrollOffset, which stays at 0 or more and stops where the last page still
                // fills both columns.
                if((scrollOffset + (scrollY * (-1))) >= 0 && (scrollOffset + (scrollY * (-1))) + ((height / 20) * 2) <= txtArray.length) {
                    // The compound assignment narrows the double result back to int.
                    scrollOffset += (scrollY * (-1));
                } else if((scrollOffset + (scrollY * (-1))) + ((height / 20) * 2) > txtArray.length) {
                    scrollOffset = (txtArray.length - (height / 20) * 2) < 0 ? 0 : txtArray.length - (height / 20) * 2;
                }
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    public void mouseMoved(double mouseX, double mouseY) {
        if (this.draggingPlayerMode) {
            // Rotation is the value saved at click time minus the drag distance, so the model
            // turns against the drag direction.
            ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (mouseX - ClientOnlyForgeSetup.xPos);
            ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (mouseY - ClientOnlyForgeSetup.yPos);
            // One wrap per move keeps small steps inside -360..360. Example: fakexRot 350 with the
            // mouse 20 pixels left of the anchor gives 370, stored as 10.
            if(ClientOnlyForgeSetup.xRot >= 360) {
                ClientOnlyForgeSetup.xRot-=360;
            } else if(ClientOnlyForgeSetup.xRot <= -360) {
                ClientOnlyForgeSetup.xRot+=360;
            }
            if(ClientOnlyForgeSetup.yRot >= 360) {
                ClientOnlyForgeSetup.yRot-=360;
            } else if(ClientOnlyForgeSetup.yRot <= -360) {
                ClientOnlyForgeSetup.yRot+=360;
            }
        }
        super.mouseMoved(mouseX, mouseY);
    }
}
