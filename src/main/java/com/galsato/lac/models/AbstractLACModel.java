/*
 * Base for armor models built on a root ModelPart. It keeps a left and a right arm pose, both
 * starting as EMPTY, and declares the animation hook that each subclass fills in from the entity's
 * limb swing, age and head angles. setAllVisible switches every part at once through the part
 * accessors.
 */
package com.galsato.lac.models;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractLACModel<T extends Entity> extends EntityModel<EntityRenderState> implements LACArmorModel {

    public HumanoidModel.ArmPose leftArmPose = HumanoidModel.ArmPose.EMPTY;
    public HumanoidModel.ArmPose rightArmPose = HumanoidModel.ArmPose.EMPTY;

    protected AbstractLACModel(ModelPart rootPart) {
        super(rootPart);
    }

    public abstract void setupAnim(AbstractLACModel<Player> model, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public void setRightArmPose(HumanoidModel.ArmPose pose) {
        this.rightArmPose = pose;
    }

    public void setLeftArmPose(HumanoidModel.ArmPose pose) {
        this.leftArmPose = pose;
    }

    public void setAllVisible(boolean pVisible) {
        // getBody and realBody are both set, so the two body parts always hide or show together
        // with the limbs and head.
        this.getBody().visible = pVisible;
        this.realBody().visible = pVisible;
        this.head().visible = pVisible;
        this.rightLeg().visible = pVisible;
        this.leftLeg().visible = pVisible;
        this.rightArm().visible = pVisible;
        this.leftArm().visible = pVisible;
    }

}
