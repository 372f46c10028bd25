/*
 * Forwards each frame's layer draw for players to RenderHelper.renderOtherPlayerWithItems,
 * together with the parent model. Entities that are not players draw nothing here. QUIVER names
 * the quiver texture in the mod's namespace.
 */
package com.galsato.weaponmaster.itemlayers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The layer added to every player skin renderer: draws the player's stowed items on its model.
 */
public class HumanoidItemLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
	public static final ResourceLocation QUIVER = ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "textures/entity/quiver.png");

	public HumanoidItemLayer(RenderLayerParent<T, M> renderer) {
		super(renderer);
	}

	@Override
	public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
			float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// The limb, head and tick arguments are not forwarded; only the pose stack, buffers, light
		// and model are.
		if (entity instanceof Player player) {
			RenderHelper.renderOtherPlayerWithItems(player, poseStack, bufferSource, packedLight, getParentModel());
		}
	}
}
