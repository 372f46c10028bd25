// Stand-in for Minecraft's RenderLayerParent: the renderer a layer draws on, with its model.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M getModel();
}
