package com.galsato.lac.models;

import net.minecraft.client.model.geom.ModelPart;

/**
 * The body parts of an armor model of the "lac" mod. getBody and realBody may differ where a model
 * wraps its body in an outer part; items are placed on realBody.
 */
public interface LACArmorModel {
    /**
     * The outer body part. With a wrapping model, this is not the part that items go on.
     */
    ModelPart getBody();

    ModelPart realBody();

    ModelPart head();

    ModelPart rightArm();

    ModelPart leftArm();

    ModelPart rightLeg();

    ModelPart leftLeg();
}
