// Stand-in for Minecraft's EntityRenderDispatcher: the player renderers by skin shape, and the item-in-hand renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);

    public EntityRenderDispatcher() {
        playerRenderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(false));
        playerRenderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(true));
    }

    public ItemInHandRenderer getItemInHandRenderer() {
        return itemInHandRenderer;
    }

    public Map<PlayerSkin.Model, PlayerRenderer> getSkinMap() {
        return playerRenderers;
    }

    /** Only players have renderers in this stand-in; other entities are not drawn. */
    public void render(Entity entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (entity instanceof AbstractClientPlayer player) {
            poseStack.pushPose();
            // Applies no render offset and draws no shadow or fire here, unlike the game's
            // dispatcher.
            poseStack.translate(x, y, z);
            playerRenderers.get(player.getSkinModel()).render(player, yaw, partialTick, poseStack, bufferSource, packedLight);
            poseStack.popPose();
        }
    }
}
