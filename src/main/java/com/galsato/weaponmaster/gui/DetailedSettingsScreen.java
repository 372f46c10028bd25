/*
 * Builds the per-slot tuning screen: a row of tabs picks one slot, and only that slot's position,
 * rotation and scale sliders and its body-part attachment toggles are shown, next to a mover row
 * that edits the selected slot's mover entry. Nudge-button clicks step a slider, and setData then
 * copies the selected slot's slider values into the shared ClientOnlyForgeSetup arrays. Attachment
 * and mover clicks edit parsed copies held in fields, join them back into the
 * ClientOnlyForgeSetup.slotAttachment and slotMover strings, and reparse them. Switching tabs and
 * closing send everything to the server in multiplayer. Dragging outside the control area rotates
 * the player preview, and scrolling resizes it.
 */
package com.galsato.weaponmaster.gui;

import static com.galsato.weaponmaster.WeaponMasterMod.maxDisplaySlotNum;

import com.galsato.weaponmaster.WeaponMasterMod;
import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.gui.slider.NewForgeSlider;
import com.galsato.weaponmaster.gui.smallButton.SmallButton;
import com.galsato.weaponmaster.gui.togglebutton.ToggleButton;
import com.galsato.weaponmaster.setup.Helper;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.configs.ConfigHolder;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.galsato.weaponmaster.setup.helper.ModUtils;
import com.galsato.weaponmaster.setup.networking.Networking;
import com.galsato.weaponmaster.setup.networking.server.positions.PositionsSPacket;
import com.galsato.weaponmaster.setup.networking.server.rotations.RotationsSPacket;
import com.galsato.weaponmaster.setup.networking.server.scale.ScaleSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotattachment.SlotAttachmentSPacket;
import com.galsato.weaponmaster.setup.networking.server.slotmover.SlotMoverSPacket;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class DetailedSettingsScreen extends Screen {
	public static final ResourceLocation BG = ResourceLocation.tryBuild("weaponmaster_ydm", "textures/gui/gui_page_version.png");
	/**
	 * Index of the slot whose controls are visible. It is static, so the static setData can read
	 * it and the value carries over to the next instance until a constructor sets it again.
	 */
	public static int selectedScreen = 0;
	/**
	 * True between a click outside the control area and the next mouse release; while it is set,
	 * mouseMoved turns mouse motion into preview rotation.
	 */
	public boolean draggingPlayerMode = false;
	/**
	 * Zoom offset added to 60 when the preview player is drawn; mouseScrolled keeps it within -60
	 * to 160, so the size passed to the renderer stays between 0 and 220.
	 */
	public static int scale = 0;

	/**
	 * Comma-separated "label-part" entries, one per slot, as read from the shared attachment
	 * string when the screen is created.
	 */
	public String[] bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
	/**
	 * Parsed form of bodyattachments: [i][0] is the slot label and [i][1] the body part.
	 * setAttachment rebuilds the shared string from these pairs, so they must stay in slot order.
	 */
	public String[][] bodyattachment = new String[maxDisplaySlotNum][2];

	/**
	 * Six attachment toggles per slot. init fills the columns as 0 head, 1 body, 2 rarm, 3 larm, 4
	 * rleg, 5 lleg, and setAttachment and the reset loop rely on that order.
	 */
	private ToggleButton[][] attachmentButton = new ToggleButton[maxDisplaySlotNum][6];
	/**
	 * One button per slot in the mover row. visible() hides the selected slot's own button, so a
	 * slot is never offered as a member of its own mover list.
	 */
	private ToggleButton[] slotMoverSlots = new ToggleButton[maxDisplaySlotNum];
	/**
	 * Tab buttons along the top edge; the toggle state marks the selected tab.
	 */
	private static ToggleButton[] slotButton = new ToggleButton[maxDisplaySlotNum];

	/**
	 * Position sliders, one per slot and axis. They are static so the static setData can read the
	 * selected slot's values.
	 */
	private static NewForgeSlider[] posx = new NewForgeSlider[maxDisplaySlotNum];
	private static NewForgeSlider[] posy = new NewForgeSlider[maxDisplaySlotNum];
	private static NewForgeSlider[] posz = new NewForgeSlider[maxDisplaySlotNum];

	/**
	 * Rotation sliders; init fixes their range to -180 to 180 degrees.
	 */
	private static NewForgeSlider[] rotx = new NewForgeSlider[maxDisplaySlotNum];
	private static NewForgeSlider[] roty = new NewForgeSlider[maxDisplaySlotNum];
	private static NewForgeSlider[] rotz = new NewForgeSlider[maxDisplaySlotNum];

	/**
	 * Scale sliders, ranged -100 to 100; the name does not refer to the static scale field used
	 * for the preview zoom.
	 */
	private static NewForgeSlider[] scaleButton = new NewForgeSlider[maxDisplaySlotNum];
	/**
	 * Step buttons placed beside the scale slider; each click calls changePosOrRot with "scale".
	 */
	private static SmallButton scalePlus, scaleMinus;
	
	/**
	 * Step buttons beside the three position sliders and three rotation sliders: the plus set sits
	 * right of the sliders and the minus set sits left of them.
	 */
	private static SmallButton posxplus, posyplus, poszplus, rotxplus, rotyplus, rotzplus;
	private static SmallButton posxminus, posyminus, poszminus, rotxminus, rotyminus, rotzminus;
	
	
	/**
	 * Toggles for the four armor pieces in the mover list. They carry no label because render
	 * draws armor item icons over them.
	 */
	private ToggleButton helmet, chestplate, legs, boots;
	/**
	 * Axis choice (x, y, z) and sign choice (+, -) for the selected slot's mover entry.
	 */
	private ToggleButton slotMoverX, slotMoverY, slotMoverZ, slotMoverPlus, slotMoverMinus;
	
	/**
	 * Mover string split on "_" into one entry per slot; each entry holds ";"-separated fields.
	 */
	private String[] moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
	/**
	 * Each mover entry split on ";": field 0 is a comma list of names, field 1 an axis and field 2
	 * a sign. For example, the reset entry "none,chest,1;z;+" becomes ["none,chest,1", "z", "+"].
	 * The literal reads rows 0 to 12, matching the shield, banner, offhand and quiver cases at
	 * indices 9 to 12.
	 */
	private String[][] moveTypes = { 
			moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"), 
			moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), 
			moveSlots[6].split(";"), moveSlots[7].split(";"), moveSlots[8].split(";"), 
			moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"), 
			moveSlots[12].split(";") };
	

	/**
	 * Stores the requested slot in the static selectedScreen before init runs, so init builds the
	 * tabs and visibility around that slot.
	 */
	public DetailedSettingsScreen(int screen) {
		super(Component.translatable("weaponmaster_ydm.screen2"));
		selectedScreen = screen;
	}

	public void openWhitelist() {
		Minecraft.getInstance().setScreen(new EditTextListScreen(0));
	}

	public void openBlacklist() {
		Minecraft.getInstance().setScreen(new EditTextListScreen(1));
	}

	public void openUniqueItemSettings() {
		Minecraft.getInstance().setScreen(new UniqueItemSettingScreen());
	}

	/**
	 * Creates every widget for every slot at once and then hides all rows but the selected slot's,
	 * so switching tabs only flips visibility and never rebuilds widgets. All toggle states are
	 * read from the parsed attachment and mover fields, so those fields must already be filled.
	 */
	@Override
	@SuppressWarnings("resource")
	protected void init() {
		// The blacklist button starts at the horizontal centre, the whitelist button ends 10
		// pixels left of it, and the unique-item button starts past the blacklist label. The three
		// sit side by side at any screen width.
		addRenderableWidget(new Button(width / 2, height - 22,
				(10 + font.width(Component.translatable("weaponmaster_ydm.screen.blacklist"))), 20,
				Component.translatable("weaponmaster_ydm.screen.blacklist"), (button) -> {
					openBlacklist();
				}));
		addRenderableWidget(new Button(width / 2 - 10 - font.width(Component.translatable("weaponmaster_ydm.screen.whitelist")), height - 22,
				(10 + font.width(Component.translatable("weaponmaster_ydm.screen.whitelist"))), 20,
				Component.translatable("weaponmaster_ydm.screen.whitelist"), (button) -> {
					openWhitelist();
				}));
		addRenderableWidget(new Button(width / 2 + 10 + font.width(Component.translatable("weaponmaster_ydm.screen.blacklist")), height - 22,
				(10 + font.width(Component.translatable("weaponmaster_ydm.screen4"))), 20,
				Component.translatable("weaponmaster_ydm.screen4"), (button) -> {
					openUniqueItemSettings();
				}));
		addRenderableWidget(new Button(4, height - 23,
				(10 + font.width(Component.translatable("weaponmaster_ydm.screen.reset"))), 20,
				Component.translatable("weaponmaster_ydm.screen.reset"), (button) -> {
					resetConfig();
				}));
		// Each pass creates one slot's tab, seven sliders, six attachment toggles and mover-row
		// button. The lambdas capture the copy in slot, not i, so each handler keeps its own
		// index.
		for (int i = 0; i < maxDisplaySlotNum; i++) {
			// Each entry is split on "-"; an entry with no dash would throw here, so the
			// attachment string must hold one "label-part" pair per slot.
			bodyattachment[i][0] = bodyattachments[i].split("-")[0];
			bodyattachment[i][1] = bodyattachments[i].split("-")[1];
			int slot = i;
			Component text = Component.literal(String.valueOf(slot + 1));
			// Numbered tabs are 16 pixels wide at 1 + slot * 16. For example, slot 3 gives xpos
			// 49, and the button is drawn at 48 because of the -1 below.
			int xsize = 16;
			int xpos = 1 + slot * 16;
			int ypos = 0;
			// Tabs 9 to 12 carry text labels, so their width grows with the label and their x is
			// pushed right by the widths of the labelled tabs before them, plus a few pixels of
			// gap.
			if(i == 9) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.shield");
				xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
				xpos = 1 + (slot * 16);
			}else if(i == 10) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.banner");
				xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
				xpos = 4 + (slot * 16) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
			}else if(i == 11) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.offhand");
				xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
				xpos = 8 + (slot * 16) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString()) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString());
			}else if(i == 12) {
				text = Component.translatable("gui.weaponmaster_ydm.slot.quiver");
				xsize = 20 + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString());
				xpos = 8 + (slot * 16) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.banner").getString()) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.shield").getString()) + font.width(Component.translatable("gui.weaponmaster_ydm.slot.offhand").getString());
			}
			// The tab starts toggled only for the slot the screen was opened on; openOtherScreen
			// later moves the highlight through visible().
			slotButton[i] = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
					text, (button) -> {
						openOtherScreen(slot);
					}, slot == selectedScreen, 0));
			// All slots' sliders share one column at x 22 and 100 pixels wide; only the visible
			// set receives input.
			xpos = 22;
			ypos = 131;
			// A position slider spans 100 units either side of the stored value. For example, a
			// stored 35 gives a range of -65 to 135 with the handle centred; setValues re-centres
			// it after a reset.
			posx[i] = addRenderableWidget(
					new NewForgeSlider(xpos, ypos - 83, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posx"), Component.literal(""),
							ClientOnlyForgeSetup.slotPositions[i * 3] - 100, ClientOnlyForgeSetup.slotPositions[i * 3] + 100, ClientOnlyForgeSetup.slotPositions[i * 3], true));
			posy[i] = addRenderableWidget(
					new NewForgeSlider(xpos, ypos - 69, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posy"), Component.literal(""),
							ClientOnlyForgeSetup.slotPositions[i * 3 + 1] - 100, ClientOnlyForgeSetup.slotPositions[i * 3 + 1] + 100, ClientOnlyForgeSetup.slotPositions[i * 3 + 1], true));
			posz[i] = addRenderableWidget(
					new NewForgeSlider(xpos, ypos - 55, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.posz"), Component.literal(""),
							ClientOnlyForgeSetup.slotPositions[i * 3 + 2] - 100, ClientOnlyForgeSetup.slotPositions[i * 3 + 2] + 100, ClientOnlyForgeSetup.slotPositions[i * 3 + 2], true));

			rotx[i] = addRenderableWidget(
					new NewForgeSlider(xpos, ypos - 38, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.rotx"), Component.literal(""), -180, 180,
							ClientOnlyForgeSetup.slotRotations[i * 3], true));
			roty[i] = addRenderableWidget(
					new NewForgeSlider(xpos, ypos - 24, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.roty"), Component.literal(""), -180, 180,
							ClientOnlyForgeSetup.slotRotations[i * 3 + 1], true));
			rotz[i] = addRenderableWidget(
					new NewForgeSlider(xpos, ypos - 10, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.rotz"), Component.literal(""), -180, 180,
							ClientOnlyForgeSetup.slotRotations[i * 3 + 2], true));

			// Scale uses a fixed -100 to 100 range instead of one centred on the stored value.
			scaleButton[i] = addRenderableWidget(
					new NewForgeSlider(xpos, ypos + 9, 100, 13, Component.translatable("gui.weaponmaster_ydm.slot.scale"), Component.literal(""), -100, 100,
							ClientOnlyForgeSetup.scale[i], true));
			// Attachment toggles are stacked in rows at y 260, 280, 300 and 320. Each is 10 pixels
			// wider than its label, and each right-side button starts where the left one ends.
			xsize = 10 + font.width(Component.translatable("gui.weaponmaster_ydm.attach.head"));
			xpos = 5;
			ypos = 260;
			attachmentButton[i][0] = addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20, Component.translatable("gui.weaponmaster_ydm.attach.head"),
					(button) -> {
						setAttachment(slot, "head");

					}, bodyattachment[i][1].equals("head"), 1));

			xpos = 5;
			ypos = 280;
			xsize = 10 + font.width(Component.translatable("gui.weaponmaster_ydm.attach.body"));
			attachmentButton[i][1] = addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20,
					Component.translatable("gui.weaponmaster_ydm.attach.body"), (button) -> {
						setAttachment(slot, "body");
					}, bodyattachment[i][1].equals("body"), 1));

			xpos = 5;
			ypos = 300;
			xsize = 10 + font.width(Component.translatable("gui.weaponmaster_ydm.attach.larm"));
			// Left arm is stored in column 3 and right arm in column 2, although left is laid out
			// first; setAttachment relies on this column mapping.
			attachmentButton[i][3] = addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20,
					Component.translatable("gui.weaponmaster_ydm.attach.larm"), (button) -> {
						setAttachment(slot, "larm");
					}, bodyattachment[i][1].equals("larm"), 1));
			xpos += xsize;
			xsize = 10 + font.width(Component.translatable("gui.weaponmaster_ydm.attach.rarm"));
			attachmentButton[i][2] = addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20,
					Component.translatable("gui.weaponmaster_ydm.attach.rarm"), (button) -> {
						setAttachment(slot, "rarm");
					}, bodyattachment[i][1].equals("rarm"), 1));

			xpos = 5;
			ypos = 320;
			xsize = 10 + font.width(Component.translatable("gui.weaponmaster_ydm.attach.lleg"));
			attachmentButton[i][5] = addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20,
					Component.translatable("gui.weaponmaster_ydm.attach.lleg"), (button) -> {
						setAttachment(slot, "lleg");
					}, bodyattachment[i][1].equals("lleg"), 1));
			xpos += xsize;
			xsize = 10 + font.width(Component.translatable("gui.weaponmaster_ydm.attach.rleg"));
			attachmentButton[i][4] = addRenderableWidget(new ToggleButton(xpos, ypos, xsize, 20,
					Component.translatable("gui.weaponmaster_ydm.attach.rleg"), (button) -> {
						setAttachment(slot, "rleg");
					}, bodyattachment[i][1].equals("rleg"), 1));
			
			// The mover row packs 12-pixel buttons at 5 + slot * 12 on y 190. For example, slot 9
			// lands at x 113, and the button is drawn at 112.
			xsize = 12;
			xpos = 5 + slot * xsize;
			ypos = 190;
			// For slots 0 to 8 the key searched in the mover list is the tab number text, "1" to
			// "9". Slots 9 to 12 use fixed keys. Shield and banner get empty labels because render
			// draws their item icons at x 111 and 122 on this row.
			String string = text.getString();
			if(i == 9) {
				text = Component.literal("");
				string = "shield";
			}else if(i == 10) {
				text = Component.literal("");
				string = "banner";
			}else if(i == 11) {
				text = Component.literal("O");
				string = "offhand";
			}else if(i == 12) {
				text = Component.literal("Q");
				string = "quiver";
			}
			// A separate final copy, so the lambda can capture the key chosen in the branches
			// above.
			String containedStr = string;
			//Component text, Button.OnPress press, boolean toggle, int style
			slotMoverSlots[i] = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
					text, (button) -> {
						changeSlotMover(selectedScreen, slot, 0, containedStr);
					}, moveSlots[selectedScreen].contains(containedStr), i == selectedScreen ? 1 : 0));
			
			
			//init slotmover gui stuff feet, legs, chest, head
		}
		
		// Armor toggles sit 14 pixels apart from x 2 on y 215, matching the icons render draws at
		// x 1, 15, 29 and 43 on y 218. Their keys are fixed words rather than slot numbers.
		Component text = Component.literal("");
		int xsize = 14;
		int xpos = 3;
		int ypos = 215;
		int slot = 1;

		helmet = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 0, "helm");
				}, moveSlots[selectedScreen].contains("helm"), 0));
		xpos = 3 + xsize;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		chestplate = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 0, "chest");
				}, moveSlots[selectedScreen].contains("chest"), 0));
		xpos = 3 + xsize * 2;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		legs = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 0, "legs");
				}, moveSlots[selectedScreen].contains("legs"), 0));
		xpos = 3 + xsize * 3;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		boots = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 0, "boots");
				}, moveSlots[selectedScreen].contains("boots"), 0));
		
		
		// Axis buttons pass id 1 and sign buttons pass id 2, so changeSlotMover overwrites that
		// field instead of adding to the comma list.
		xsize = 12;
		text = Component.literal("x");
		xpos = 80;
		ypos = 215;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		slotMoverX = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 1, "x");
				}, moveTypes[selectedScreen][1].equals("x"), 0));
		text = Component.literal("y");
		xpos = 80 + xsize;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		slotMoverY = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 1, "y");
				}, moveTypes[selectedScreen][1].equals("y"), 0));
		text = Component.literal("z");
		xpos = 80 + xsize * 2;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		slotMoverZ = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 1, "z");
				}, moveTypes[selectedScreen][1].equals("z"), 0));
		
		
		text = Component.literal("+");
		xpos = 80 + xsize * 3;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		slotMoverPlus = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 2, "+");
				}, moveTypes[selectedScreen][2].equals("+"), 0));
		text = Component.literal("-");
		xpos = 80 + xsize * 4;
		
		//Component text, Button.OnPress press, boolean toggle, int style
		slotMoverMinus = addRenderableWidget(new ToggleButton(xpos - 1, ypos, xsize, 20,
				text, (button) -> {
					changeSlotMover(selectedScreen, slot, 2, "-");
				}, moveTypes[selectedScreen][2].equals("-"), 0));
		
		
		
		
		
		
		// The ">" buttons sit just right of the slider column at x 130. Each y offset matches its
		// slider's row, for example 120 - 72 = 48 for posx, which is 131 - 83.
		xsize = 12;
		text = Component.literal(">");
		xpos = 130;
		ypos = 120;
		posxplus = addRenderableWidget(new SmallButton(xpos, ypos - 72, xsize, 13, text,
				(button) -> {
					changePosOrRot(true, "x", true);
				}));
		posyplus = addRenderableWidget(new SmallButton(xpos, ypos - 58, xsize, 13, text,
				(button) -> {
					changePosOrRot(true, "y", true);
				}));
		poszplus = addRenderableWidget(new SmallButton(xpos, ypos - 44, xsize, 13, text,
				(button) -> {
					changePosOrRot(true, "z", true);
				}));
		rotxplus = addRenderableWidget(new SmallButton(xpos, ypos - 27, xsize, 13, text,
				(button) -> {
					changePosOrRot(false, "x", true);
				}));
		rotyplus = addRenderableWidget(new SmallButton(xpos, ypos - 13, xsize, 13, text,
				(button) -> {
					changePosOrRot(false, "y", true);
				}));
		rotzplus = addRenderableWidget(new SmallButton(xpos, ypos + 1, xsize, 13, text,
				(button) -> {
					changePosOrRot(false, "z", true);
				}));
		
		// The "<" buttons sit at x 1, left of the sliders, on the same rows as the ">" buttons.
		xsize = 12;
		text = Component.literal("<");
		xpos = 1;
		ypos = 120;
		posxminus = addRenderableWidget(new SmallButton(xpos, ypos - 72, xsize, 13, text,
				(button) -> {
					changePosOrRot(true, "x", false);
				}));
		posyminus = addRenderableWidget(new SmallButton(xpos, ypos - 58, xsize, 13, text,
				(button) -> {
					changePosOrRot(true, "y", false);
				}));
		poszminus = addRenderableWidget(new SmallButton(xpos, ypos - 44, xsize, 13, text,
				(button) -> {
					changePosOrRot(true, "z", false);
				}));
		rotxminus = addRenderableWidget(new SmallButton(xpos, ypos - 27, xsize, 13, text,
				(button) -> {
					changePosOrRot(false, "x", false);
				}));
		rotyminus = addRenderableWidget(new SmallButton(xpos, ypos - 13, xsize, 13, text,
				(button) -> {
					changePosOrRot(false, "y", false);
				}));
		rotzminus = addRenderableWidget(new SmallButton(xpos, ypos + 1, xsize, 13, text,
				(button) -> {
					changePosOrRot(false, "z", false);
				}));
		
		// Scale steppers share the scale slider's row at y 140.
		ypos = 120;
		xpos = 130;
		scalePlus = addRenderableWidget(new SmallButton(xpos, ypos + 20, xsize, 13, Component.literal(">"),
				(button) -> {
					changePosOrRot(false, "scale", true);
				}));
		xpos = 1;
		scaleMinus = addRenderableWidget(new SmallButton(xpos, ypos + 20, xsize, 13, Component.literal("<"),
				(button) -> {
					changePosOrRot(false, "scale", false);
				}));
		

		// Only the selected slot's controls are left visible. Every other slot keeps its mover-row
		// button, and the selected slot's own button is hidden.
		for (int i = 0; i < maxDisplaySlotNum; i++) {
			if (i != selectedScreen) {
				visible(i, false);
			} else {
				visible(i, true);
			}
		}
	}
	
	/**
	 * Changes one field of the selected slot's mover entry, then joins all entries back with ";"
	 * and "_" into ClientOnlyForgeSetup.slotMover. The result is reparsed into moveSlots and
	 * moveTypes, and the toggles are refreshed.
	 */
	public void changeSlotMover(int selectedScreen, int slot, int id, String containedstr) {
		// Field 0 is a set held as a comma list: a key already present is removed together with
		// its leading comma, otherwise it is appended. For example, "none,chest" with "legs"
		// becomes "none,chest,legs", and clicking "chest" then gives "none,legs".
		if(id == 0) {
			if(moveTypes[selectedScreen][id].contains(containedstr)) {
				moveTypes[selectedScreen][id] = moveTypes[selectedScreen][id].replace("," + containedstr, "");
			}else {
				moveTypes[selectedScreen][id] += "," + containedstr;
			}
		}else {
			// Axis and sign fields hold exactly one value, so a click replaces the old one.
			moveTypes[selectedScreen][id] = containedstr;
		}
		// Collapses any doubled comma left behind by an edit.
		moveTypes[selectedScreen][id] = moveTypes[selectedScreen][id].replace(",,", ",");
		// Rows are separated by "_" and fields by ";", with no separator after the last row or
		// field, which mirrors the split order used to parse the string.
		String string = "";
		for(int i = 0; i < moveTypes.length; i++) {
			for(int j = 0; j < moveTypes[selectedScreen].length; j++) {
				string += moveTypes[i][j];
				if(j != moveTypes[selectedScreen].length - 1) string += ";";
			}
			if(i != moveTypes.length - 1) string += "_";
		}
		// The shared string is rewritten first, and both parsed fields are then rebuilt from it,
		// so moveSlots, moveTypes and the shared value stay in step.
		ClientOnlyForgeSetup.slotMover = string;
		moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
		moveTypes = new String[][] { 
				moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"), 
				moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), 
				moveSlots[6].split(";"), moveSlots[7].split(";"), moveSlots[8].split(";"), 
				moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"), 
				moveSlots[12].split(";") };
		// Toggle states are not updated by the click handlers themselves, so this call keeps the
		// buttons in line with the newly parsed string.
		changeMover();
	}
	
	/**
	 * Recomputes every mover-row, armor, axis and sign toggle from the selected slot's parsed
	 * entry. It runs after each mover edit, tab switch and reset.
	 */
	public void changeMover() {
		for(int i = 0; i < maxDisplaySlotNum; i++) {
			slotMoverSlots[i].toggle = moveSlots[selectedScreen].contains(String.valueOf(i + 1));
		}
		// Slots 9 to 12 are checked again by name, replacing whatever the numeric test in the loop
		// gave for them.
		slotMoverSlots[9].toggle = moveSlots[selectedScreen].contains("shield");
		slotMoverSlots[10].toggle = moveSlots[selectedScreen].contains("banner");
		slotMoverSlots[11].toggle = moveSlots[selectedScreen].contains("offhand");
		slotMoverSlots[12].toggle = moveSlots[selectedScreen].contains("quiver");
		
		helmet.toggle = moveSlots[selectedScreen].contains("helm");
		chestplate.toggle = moveSlots[selectedScreen].contains("chest");
		legs.toggle = moveSlots[selectedScreen].contains("legs");
		boots.toggle = moveSlots[selectedScreen].contains("boots");
		
		slotMoverX.toggle = moveTypes[selectedScreen][1].equals("x");
		slotMoverY.toggle = moveTypes[selectedScreen][1].equals("y");
		slotMoverZ.toggle = moveTypes[selectedScreen][1].equals("z");
		
		slotMoverPlus.toggle = moveTypes[selectedScreen][2].equals("+");
		slotMoverMinus.toggle = moveTypes[selectedScreen][2].equals("-");
	}

	/**
	 * Records the new body part for one slot, joins all pairs back into "label-part" entries
	 * separated by commas, and stores the result in the shared attachment string.
	 */
	private void setAttachment(int slot, String string) {
		bodyattachment[slot][1] = string;
		// For example, if slot 0 becomes "head", the string begins "1-head,2-body,..." with no
		// comma after the last entry.
		String newString = "";
		for (int i = 0; i < maxDisplaySlotNum; i++) {
			newString += bodyattachment[i][0] + "-";
			newString += bodyattachment[i][1];
			if (i != maxDisplaySlotNum - 1) {
				newString += ",";
			}
		}
		// The shared string is rewritten first and bodyattachments is then re-split from it, so
		// both match the bodyattachment pairs.
		ClientOnlyForgeSetup.slotAttachment = newString;
		bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
		
		// Only the selected slot's row is updated here. The button pressed belongs to that row,
		// because only the selected row is visible. Exactly one of the six toggles ends up on.
		if (string.equals("head")) {
			attachmentButton[selectedScreen][0].toggle = true;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		} else if (string.equals("body")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = true;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		} else if (string.equals("rarm")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = true;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		} else if (string.equals("larm")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = true;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = false;
		}

		else if (string.equals("rleg")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = true;
			attachmentButton[selectedScreen][5].toggle = false;
		} else if (string.equals("lleg")) {
			attachmentButton[selectedScreen][0].toggle = false;
			attachmentButton[selectedScreen][1].toggle = false;
			attachmentButton[selectedScreen][2].toggle = false;
			attachmentButton[selectedScreen][3].toggle = false;
			attachmentButton[selectedScreen][4].toggle = false;
			attachmentButton[selectedScreen][5].toggle = true;
		}
	}

	/**
	 * Nudges one of the selected slot's sliders by a fixed fraction of its range. The slider value
	 * is the 0-to-1 fraction that setValues computes, not the displayed number.
	 */
	private void changePosOrRot(boolean position, String direction, boolean plus) {
		if (direction.equals("scale")) {
			// Steps of 0.005 on a range of 200 move position and scale by one unit per click. The
			// guards at 0.99 and 0.01 stop nudging close to either end.
			if (plus && scaleButton[selectedScreen].value <= 0.99) {
				scaleButton[selectedScreen].setSliderValue((scaleButton[selectedScreen].value + 0.005D));
			} else if (!plus && scaleButton[selectedScreen].value >= 0.01) {
				scaleButton[selectedScreen].setSliderValue((scaleButton[selectedScreen].value - 0.005D));
			}
		} else if (position) {
			if (plus) {
				if (direction.equals("x") && posx[selectedScreen].value <= 0.99) {
					posx[selectedScreen].setSliderValue((posx[selectedScreen].value + 0.005D));
				} else if (direction.equals("y") && posy[selectedScreen].value <= 0.99) {
					posy[selectedScreen].setSliderValue((posy[selectedScreen].value + 0.005D));
				} else if (direction.equals("z") && posz[selectedScreen].value <= 0.99) {
					posz[selectedScreen].setSliderValue((posz[selectedScreen].value + 0.005D));
				}
			} else {
				if (direction.equals("x") && posx[selectedScreen].value >= 0.01) {
					posx[selectedScreen].setSliderValue((posx[selectedScreen].value - 0.005D));
				} else if (direction.equals("y") && posy[selectedScreen].value >= 0.01) {
					posy[selectedScreen].setSliderValue((posy[selectedScreen].value - 0.005D));
				} else if (direction.equals("z") && posz[selectedScreen].value >= 0.01) {
					posz[selectedScreen].setSliderValue((posz[selectedScreen].value - 0.005D));
				}
			}
		} else {
			// Rotation steps are 0.0025 of a 360-degree range, so each click turns by about 0.9
			// degrees.
			if (plus) {
				if (direction.equals("x") && rotx[selectedScreen].value <= 0.99) {
					rotx[selectedScreen].setSliderValue((rotx[selectedScreen].value + 0.0025D));
				} else if (direction.equals("y") && roty[selectedScreen].value <= 0.99) {
					roty[selectedScreen].setSliderValue((roty[selectedScreen].value + 0.0025D));
				} else if (direction.equals("z") && rotz[selectedScreen].value <= 0.99) {
					rotz[selectedScreen].setSliderValue((rotz[selectedScreen].value + 0.0025D));
				}
			} else {
				if (direction.equals("x") && rotx[selectedScreen].value >= 0.01) {
					rotx[selectedScreen].setSliderValue((rotx[selectedScreen].value - 0.0025D));
				} else if (direction.equals("y") && roty[selectedScreen].value >= 0.01) {
					roty[selectedScreen].setSliderValue((roty[selectedScreen].value - 0.0025D));
				} else if (direction.equals("z") && rotz[selectedScreen].value >= 0.01) {
					rotz[selectedScreen].setSliderValue((rotz[selectedScreen].value - 0.0025D));
				}
			}
		}
		// Copies the changed slider values back into the shared arrays, so the preview and later
		// saves see them.
		setData();
	}
	
	/**
	 * Passes each slot's default position, rotation and scale. Every call except the one for the
	 * selected slot returns at once, so only the open tab is reset.
	 */
	public void resetConfig() {
		resetPositionsRotations(0, 0, 0, -2, 0, 0, 0, 0);
		resetPositionsRotations(1, 35, 35, 0, 0, 0, 90, 0);
		resetPositionsRotations(2, 1, -20, 12, 0, -90, 0, 0);
		resetPositionsRotations(3, 32, -20, 12, 0, -90, 0, 0);
		resetPositionsRotations(4, 1, -24, 0, 0, -90, -30, 0);
		resetPositionsRotations(5, 31, -24, 0, 0, -90, -30, 0);
		resetPositionsRotations(6, -13, 34, -1, 0, 0, -35, 0);
		resetPositionsRotations(7, 25, 20, 12, 0, 0, 45, 0);
		resetPositionsRotations(8, 1, -14, 20, 0, -90, 20, 0);
		resetPositionsRotations(9, 0, 0, 0, 0, 0, 0, 0);
		resetPositionsRotations(10, 0, 0, 0, 0, 0, 0, 0);
		resetPositionsRotations(11, -2, 22, -14, 110, 90, 0, 0);
		resetPositionsRotations(12, 0, 0, 15, 0, 0, 0, 0);
	}
	
	/**
	 * Writes one slot's defaults into the shared arrays and the common config, moves its sliders
	 * to match, and then resets the attachment and mover strings for every slot.
	 */
	public void resetPositionsRotations(int i, int x, int y, int z, int xr, int yr, int zr, int scale) {
		// Limits the reset to the tab being viewed; calls for other slots have no effect.
		if(i != selectedScreen) return;
		try {
			// Each slot owns three consecutive entries in the position and rotation arrays. For
			// example, slot 2 uses indices 6, 7 and 8.
			ClientOnlyForgeSetup.slotPositions[i * 3] = x;
			ClientOnlyForgeSetup.slotPositions[(i * 3) + 1] = y;
			ClientOnlyForgeSetup.slotPositions[(i * 3) + 2] = z;
			ClientOnlyForgeSetup.slotRotations[i * 3] = xr;
			ClientOnlyForgeSetup.slotRotations[(i * 3) + 1] = yr;
			ClientOnlyForgeSetup.slotRotations[(i * 3) + 2] = zr;
			ClientOnlyForgeSetup.scale[i] = scale;
			
			// Every config value is set from the shared arrays and then saved, so the stored
			// config matches what the screen shows.
			ConfigHolder.COMMON.scale[i].set(ClientOnlyForgeSetup.scale[i]);
			ConfigHolder.COMMON.scale[i].save();
			ConfigHolder.COMMON.positions[i * 3].set(ClientOnlyForgeSetup.slotPositions[i * 3]);
			ConfigHolder.COMMON.positions[(i * 3) + 1].set(ClientOnlyForgeSetup.slotPositions[(i * 3) + 1]);
			ConfigHolder.COMMON.positions[(i * 3) + 2].set(ClientOnlyForgeSetup.slotPositions[(i * 3) + 2]);
			ConfigHolder.COMMON.rotations[i * 3].set(ClientOnlyForgeSetup.slotRotations[i * 3]);
			ConfigHolder.COMMON.rotations[(i * 3) + 1].set(ClientOnlyForgeSetup.slotRotations[(i * 3) + 1]);
			ConfigHolder.COMMON.rotations[(i * 3) + 2].set(ClientOnlyForgeSetup.slotRotations[(i * 3) + 2]);
	
			ConfigHolder.COMMON.positions[i * 3].save();
			ConfigHolder.COMMON.positions[(i * 3) + 1].save();
			ConfigHolder.COMMON.positions[(i * 3) + 2].save();
			ConfigHolder.COMMON.rotations[i * 3].save();
			ConfigHolder.COMMON.rotations[(i * 3) + 1].save();
			ConfigHolder.COMMON.rotations[(i * 3) + 2].save();
			// The slider ranges must be rebuilt around the new values; otherwise a position slider
			// would still be centred on the old value.
			setValues(posx[i], ClientOnlyForgeSetup.slotPositions[i * 3], i);
			setValues(posy[i], ClientOnlyForgeSetup.slotPositions[(i * 3) + 1], i);
			setValues(posz[i], ClientOnlyForgeSetup.slotPositions[(i * 3) + 2], i);
			setValues(rotx[i], ClientOnlyForgeSetup.slotRotations[i * 3], i);
			setValues(roty[i], ClientOnlyForgeSetup.slotRotations[(i * 3) + 1], i);
			setValues(rotz[i], ClientOnlyForgeSetup.slotRotations[(i * 3) + 2], i);
			setValues(scaleButton[i], ClientOnlyForgeSetup.scale[i], i);
			
			// These fixed strings replace every slot's attachment and mover settings, not only the
			// selected slot's.
			ClientOnlyForgeSetup.slotAttachment = "1-body,2-body,3-rleg,4-lleg,5-rleg,6-lleg,7-body,8-body,9-rleg,shield-body,banner-head,offhand-lleg,quiver-body";
			ClientOnlyForgeSetup.slotMover = "none,chest;z;+_none,chest,1;z;+_none,legs;x;-_none,legs;x;+_none,legs,3;x;-_none,legs,4;x;+_none,chest,legs,1;z;+_none,shield;z;+_none,legs,3,5;x;-_none;z;-_none;z;-_none,legs,4,6;x;+_none;z;+";
			
			ConfigHolder.COMMON.slot_attachment.set(ClientOnlyForgeSetup.slotAttachment);
			ConfigHolder.COMMON.slotMover.set(ClientOnlyForgeSetup.slotMover);
			
			ConfigHolder.COMMON.slot_attachment.save();
			ConfigHolder.COMMON.slotMover.save();
			
			// The attachment string was reset for all slots, so every slot's parts and toggles are
			// parsed again; a later setAttachment rebuilds the string from these fields.
			bodyattachments = ClientOnlyForgeSetup.slotAttachment.split(",");
			String[] parts = { "head", "body", "rarm", "larm", "rleg", "lleg" };
			for (int j = 0; j < maxDisplaySlotNum; j++) {
				bodyattachment[j] = bodyattachments[j].split("-");
				for (int k = 0; k < parts.length; k++) {
					attachmentButton[j][k].toggle = bodyattachment[j][1].equals(parts[k]);
				}
			}
			moveSlots = ClientOnlyForgeSetup.slotMover.split("_");
			moveTypes = new String[][] { 
					moveSlots[0].split(";"), moveSlots[1].split(";"), moveSlots[2].split(";"), 
					moveSlots[3].split(";"), moveSlots[4].split(";"), moveSlots[5].split(";"), 
					moveSlots[6].split(";"), moveSlots[7].split(";"), moveSlots[8].split(";"), 
					moveSlots[9].split(";"), moveSlots[10].split(";"), moveSlots[11].split(";"), 
					moveSlots[12].split(";") };
			changeMover();
		} catch (Exception e) {

		}
	}

	/**
	 * Resets a slider's range and places its handle at v. The slider is matched by identity
	 * against slot i's arrays to choose the range.
	 */
	public void setValues(NewForgeSlider b, double v, int i) {
		double minValue = v - 100;
		double maxValue = v + 100;
		// Scale and rotation keep fixed ranges, while position is re-centred. For example, v = -90
		// on a rotation slider gives (-90 + 180) / 360 = 0.25.
		if (b == scaleButton[i]) {
			minValue = -100;
			maxValue = 100;
		}
		
		if (b == rotx[i] || b == roty[i] || b == rotz[i]) {
			minValue = -180;
			maxValue = 180;
		}

		b.minValue = minValue;
		b.maxValue = maxValue;

		// For a position slider the fraction is always (v - (v - 100)) / 200 = 0.5, so the handle
		// sits in the middle of its new range.
		b.value = b.snapToNearest((v - b.minValue) / (b.maxValue - b.minValue));
		b.updateMessage();
	}

	/**
	 * Changes the selected slot, shows only that slot's widgets, refreshes the mover toggles from
	 * the new slot's entry, and pushes all current data to the server.
	 */
	public void openOtherScreen(int slot) {
		selectedScreen = slot;
		for (int i = 0; i < maxDisplaySlotNum; i++) {
			if (i != slot) {
				visible(i, false);
			} else {
				visible(i, true);
			}
		}
		changeMover();
		saveAllData();
	}

	/**
	 * Sends positions, rotations, scale, attachment and mover settings as five packets, and only
	 * when the client is in multiplayer. In single player nothing leaves this method.
	 */
	public void saveAllData() {
		if(WeaponMasterMod.isMultiplayer()) {
			Networking.sendToServer(
					new PositionsSPacket(ModUtils.intToString(ClientOnlyForgeSetup.slotPositions)));
			Networking.sendToServer(
					new RotationsSPacket(ModUtils.intToString(ClientOnlyForgeSetup.slotRotations)));
			Networking.sendToServer(new ScaleSPacket(ModUtils.intToByte(ClientOnlyForgeSetup.scale)));
			Networking.sendToServer(new SlotAttachmentSPacket(ClientOnlyForgeSetup.slotAttachment));
			Networking.sendToServer(new SlotMoverSPacket(ClientOnlyForgeSetup.slotMover));
		}
	}

	/**
	 * Shows or hides one slot's sliders and attachment toggles and marks its tab. The slot's
	 * mover-row button gets the opposite visibility.
	 */
	public void visible(int i, boolean value) {
		slotMoverSlots[i].visible = !value;
		slotButton[i].toggle = value;
		posx[i].visible = value;
		posy[i].visible = value;
		posz[i].visible = value;
		rotx[i].visible = value;
		roty[i].visible = value;
		rotz[i].visible = value;
		scaleButton[i].visible = value;
		attachmentButton[i][0].visible = value;
		attachmentButton[i][1].visible = value;
		attachmentButton[i][2].visible = value;
		attachmentButton[i][3].visible = value;
		attachmentButton[i][4].visible = value;
		attachmentButton[i][5].visible = value;
	}

	/**
	 * Left empty so the default background is not drawn; render fills its own gradient instead.
	 */
	@Override
	public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
	}

	/**
	 * Draws the labels, the widgets, then the item icons and the player preview, all inside one
	 * push/pop of the pose stack.
	 */
	@SuppressWarnings("resource")
	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		guiGraphics.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);

		int screenHeight = height;
		int screenWidth = width;
		PoseStack stack = guiGraphics.pose();
		stack.pushPose();
		
		guiGraphics.drawString(font, Component.translatable("gui.weaponmaster_ydm.attach"), 5, 245, 16777215);
		guiGraphics.drawString(font, Component.translatable("gui.weaponmaster_ydm.mover"), 5, 180, 16777215);
		guiGraphics.drawString(font, Component.translatable("gui.weaponmaster_ydm.arrowright"), 64, 222, 16777215);
		// Writes the selected slot's number into the mover-row cell where its hidden button would
		// be. Labelled slots 9 and up leave the cell blank.
		guiGraphics.drawString(font, Component.literal(selectedScreen < 9 ? String.valueOf(selectedScreen + 1) : ""), 7 + (selectedScreen * 12), 196, 16777215);
		
		// Widgets are drawn before the icons so the icons appear on top of the unlabelled shield,
		// banner and armor buttons.
		super.render(guiGraphics, mouseX, mouseY, partialTick);

		guiGraphics.renderItem(new ItemStack(Items.SHIELD), 111, 192);
		guiGraphics.renderItem(new ItemStack(Items.YELLOW_BANNER), 122, 192);
		
		guiGraphics.renderItem(new ItemStack(Items.DIAMOND_HELMET), 1, 218);
		guiGraphics.renderItem(new ItemStack(Items.DIAMOND_CHESTPLATE), 15, 218);
		guiGraphics.renderItem(new ItemStack(Items.DIAMOND_LEGGINGS), 29, 218);
		guiGraphics.renderItem(new ItemStack(Items.DIAMOND_BOOTS), 43, 218);

		// Draws the player at the screen centre, sized 60 plus the scroll-controlled zoom.
		WeaponMasterScreen.renderEntityInInventory(guiGraphics, screenWidth / 2, screenHeight / 2, 60 + scale, 0, 0, Minecraft.getInstance().player);
		stack.popPose();
	}

	/**
	 * Returns true, so opening this screen pauses the game when pausing applies.
	 */
	@Override
	public boolean isPauseScreen() {
		return true;
	}

	/**
	 * While dragging, each rotation is the value saved at the press minus the mouse offset since
	 * then. For example, a press at x 200 with xRot 10, moved to x 250, gives 10 - 50 = -40.
	 */
	@Override
	public void mouseMoved(double mouseX, double mouseY) {
		if (draggingPlayerMode) {
			ClientOnlyForgeSetup.xRot = ClientOnlyForgeSetup.fakexRot - (int) (mouseX - ClientOnlyForgeSetup.xPos);
			ClientOnlyForgeSetup.yRot = ClientOnlyForgeSetup.fakeyRot - (int) (mouseY - ClientOnlyForgeSetup.yPos);
			// Values that reach 360 or -360 are shifted back by one full turn, which keeps them
			// within one turn for normal mouse moves.
			if (ClientOnlyForgeSetup.xRot >= 360) {
				ClientOnlyForgeSetup.xRot -= 360;
			} else if (ClientOnlyForgeSetup.xRot <= -360) {
				ClientOnlyForgeSetup.xRot += 360;
			}
			if (ClientOnlyForgeSetup.yRot >= 360) {
				ClientOnlyForgeSetup.yRot -= 360;
			} else if (ClientOnlyForgeSetup.yRot <= -360) {
				ClientOnlyForgeSetup.yRot += 360;
			}
		}
		super.mouseMoved(mouseX, mouseY);
	}

	/**
	 * Each scroll notch changes the zoom by 2, and values past the limits clamp to them. For
	 * example, scale 159 with scrollY 1 would give 161, so it becomes 160.
	 */
	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (scrollY < 0 && scrollY * 2 + scale < -60) {
			scale = -60;
		} else if (scrollY > 0 && scrollY * 2 + scale > 160) {
			scale = 160;
		} else {
			scale = (int) (scale + scrollY * 2);
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	/**
	 * A click anywhere outside the 150 by 160 top-left block, which holds the sliders and
	 * steppers, starts a preview drag and records the press point and current rotation as the
	 * anchor.
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (isMouseOverArea(mouseX, mouseY, 0, 0, width, height)
				&& !isMouseOverArea(mouseX, mouseY, 0, 0, 150, 160)) {
			draggingPlayerMode = true;
			ClientOnlyForgeSetup.xPos = (int) Math.floor(mouseX);
			ClientOnlyForgeSetup.yPos = (int) Math.floor(mouseY);
			ClientOnlyForgeSetup.fakexRot = ClientOnlyForgeSetup.xRot;
			ClientOnlyForgeSetup.fakeyRot = ClientOnlyForgeSetup.yRot;
		}
		// The click is still passed on, so widgets outside the block, such as tabs, also receive
		// it.
		return super.mouseClicked(mouseX, mouseY, button);
	}

	/**
	 * Any button release ends a preview drag.
	 */
	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (draggingPlayerMode) {
			draggingPlayerMode = false;
		}
		return super.mouseReleased(mouseX, mouseY, button);
	}

	/**
	 * Closing saves the data and then returns to WeaponMasterScreen instead of leaving the GUI.
	 */
	@Override
	public void onClose() {
		Helper.setData();
		saveAllData();
		Minecraft.getInstance().setScreen(new WeaponMasterScreen());
	}

	/**
	 * The mod's open-screen key also closes this screen, going through onClose so the data is
	 * saved.
	 */
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue()) {
			onClose();
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	/**
	 * The rectangle includes its left and top edges and excludes its right and bottom edges.
	 */
	public boolean isMouseOverArea(double mouseX, double mouseY, int posX, int posY, int sizeX, int sizeY) {
		return mouseX >= posX && mouseX < posX + sizeX && mouseY >= posY && mouseY < posY + sizeY;
	}

	/**
	 * Reads the selected slot's seven sliders as integers into the shared position, rotation and
	 * scale arrays, using the same index layout of three per slot for positions and rotations.
	 */
	public static void setData() {
		int i = selectedScreen;
		ClientOnlyForgeSetup.slotPositions[i * 3] = posx[i].getValueInt();
		ClientOnlyForgeSetup.slotPositions[(i * 3) + 1] = posy[i].getValueInt();
		ClientOnlyForgeSetup.slotPositions[(i * 3) + 2] = posz[i].getValueInt();

		ClientOnlyForgeSetup.slotRotations[i * 3] = rotx[i].getValueInt();
		ClientOnlyForgeSetup.slotRotations[(i * 3) + 1] = roty[i].getValueInt();
		ClientOnlyForgeSetup.slotRotations[(i * 3) + 2] = rotz[i].getValueInt();

		ClientOnlyForgeSetup.scale[i] = scaleButton[i].getValueInt();
	}
}
