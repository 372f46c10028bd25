// Stand-in for Minecraft's ItemInHandRenderer: instead of drawing an item it records the item, the entity, the display
// context, the pose and the body part that placed it. Empty stacks are not drawn, as in the game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ItemInHandRenderer {
    public record DrawnItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, Matrix4f pose, String part) {
    }

    public final List<DrawnItem> drawn = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        renderItem(entity, stack, context, false, poseStack, bufferSource, packedLight);
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // leftHand, bufferSource and packedLight go unused; only the recorded entry results.
        if (!stack.isEmpty()) {
            drawn.add(new DrawnItem(entity, stack, context, new Matrix4f(poseStack.last().pose()), poseStack.last().part()));
        }
    }
}
