// Stand-in for Minecraft's EntityModel: a model drawn for an entity; young models are drawn smaller by their renderer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class EntityModel<T> extends Model {
    public boolean young;

    protected EntityModel(ModelPart root) {
        super(root);
    }

    /**
     * Empty here; abstract in Minecraft.
     */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
