// Stand-in for Minecraft's PartDefinition: a model part's boxes, pose and children, before it is baked.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes, pose);
        // Replacing a child here drops the old child's own children, while the game copies them
        // onto the new child.
        children.put(name, child);
        return child;
    }

    public PartDefinition getChild(String name) {
        return children.get(name);
    }

    ModelPart bake(String name) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((childName, child) -> baked.put(childName, child.bake(childName)));
        ModelPart part = new ModelPart(name, List.copyOf(cubes.cubes), baked);
        part.setPos(pose.x(), pose.y(), pose.z());
        part.xRot = pose.xRot();
        part.yRot = pose.yRot();
        part.zRot = pose.zRot();
        return part;
    }
}
