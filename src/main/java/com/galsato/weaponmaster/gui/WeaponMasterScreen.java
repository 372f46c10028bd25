package com.galsato.weaponmaster.gui;

import com.galsato.weaponmaster.gui.normalbutton.Button;
import com.galsato.weaponmaster.setup.KeyHandler;
import com.galsato.weaponmaster.setup.events_on_client.ClientOnlyForgeSetup;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * The mod's main screen, opened by the open-screen key: a preview of the player with the items on
 * the body, and the way to the per-slot settings.
 */
public class WeaponMasterScreen extends Screen {

	public WeaponMasterScreen() {
		super(Component.translatable("weaponmaster_ydm.screen1"));
	}

	@Override
	protected void init() {
		Component detailed = Component.translatable("weaponmaster_ydm.screen2");
		// Centred along the bottom edge, with 2 pixels below it.
		addRenderableWidget(new Button(width / 2 - (10 + font.width(detailed)) / 2, height - 22, 10 + font.width(detailed), 20, detailed,
				(button) -> Minecraft.getInstance().setScreen(new DetailedSettingsScreen(DetailedSettingsScreen.selectedScreen))));
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		guiGraphics.drawCenteredString(font, title, width / 2, 10, 16777215);
		super.render(guiGraphics, mouseX, mouseY, partialTick);
		// Drawn after the widgets, feet at the screen centre. With DetailedSettingsScreen.scale at
		// 20, the player is drawn at 80 pixels per block.
		renderEntityInInventory(guiGraphics, width / 2, height / 2, 60 + DetailedSettingsScreen.scale, 0, 0, Minecraft.getInstance().player);
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// The key that opens this screen also closes it.
		if (keyCode == KeyHandler.OPEN_SCREEN.getKey().getValue()) {
			onClose();
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	/**
	 * Draws the entity standing at x, y (its feet), size pixels per block, turned by
	 * ClientOnlyForgeSetup.xRot about the vertical axis and yRot about the horizontal one.
	 */
	public static void renderEntityInInventory(GuiGraphics guiGraphics, int x, int y, int size, float extraXRot, float extraYRot, LivingEntity entity) {
		// With no player, for example before a world is loaded, nothing is drawn.
		if (entity == null) {
			return;
		}
		PoseStack pose = guiGraphics.pose();
		// Push and pop keep these transforms from leaking into later GUI drawing.
		pose.pushPose();
		// The z of 50 lifts the model in front of the flat GUI.
		pose.translate(x, y, 50.0D);
		// The negative z scale and the 180-degree turn about Z flip the model so that it stands
		// upright and faces the viewer in GUI space, where y grows downward.
		pose.scale(size, size, -size);
		pose.mulPose(Axis.ZP.rotationDegrees(180.0F));
		pose.mulPose(Axis.XP.rotationDegrees(ClientOnlyForgeSetup.yRot + extraYRot));
		pose.mulPose(Axis.YP.rotationDegrees(ClientOnlyForgeSetup.xRot + extraXRot));
		Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, pose, guiGraphics.bufferSource(), 15728880);
		pose.popPose();
	}
}
