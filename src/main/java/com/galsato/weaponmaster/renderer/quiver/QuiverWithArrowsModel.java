package com.galsato.weaponmaster.renderer.quiver;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * The quiver worn on the body, and the arrows standing in it. The body layer holds the quiver; the
 * arrow layer holds ARROWS arrows, of which setupAnim shows as many as the ammo count.
 */
public class QuiverWithArrowsModel<T extends Entity> extends Model {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "quiver"), "main");
	public static final ModelLayerLocation ARROWS_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("weaponmaster_ydm", "quiver_arrows"), "main");
	/**
	 * Fixes both how many arrow parts are built and the most that setupAnim can show.
	 */
	public static final int ARROWS = 6;

	public QuiverWithArrowsModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// A 4 by 12 by 3 box hanging down from its pivot, from y 0 to 12.
		mesh.getRoot().addOrReplaceChild("quiver", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, 0.0F, -1.5F, 4.0F, 12.0F, 3.0F), PartPose.ZERO);
		return LayerDefinition.create(mesh, 32, 32);
	}

	public static LayerDefinition createArrowBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		for (int i = 0; i < ARROWS; i++) {
			// Each arrow is a 1 by 9 by 1 box from y -5 to 4.
			root.addOrReplaceChild("arrow" + i, CubeListBuilder.create().texOffs(0, 0).addBox(-0.5F, -5.0F, -0.5F, 1.0F, 9.0F, 1.0F),
					PartPose.offset(-1.25F + (i % 3) * 1.25F, 0.0F, i < 3 ? -0.6F : 0.6F));
		}
		return LayerDefinition.create(mesh, 32, 32);
	}

	/**
	 * Shows the first arrows, as many as given and at most ARROWS; a model without arrows is left as
	 * it is.
	 */
	public void setupAnim(int arrows, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		for (int i = 0; i < ARROWS; i++) {
			// A model baked from the body layer has no arrow parts, so it can be passed here
			// unchanged. Zero or fewer hides all arrows.
			if (root.hasChild("arrow" + i)) {
				root.getChild("arrow" + i).visible = i < arrows;
			}
		}
	}
}
