// Stand-in for Minecraft's SpectralArrowRenderer: only its texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;

public class SpectralArrowRenderer {
    public static final ResourceLocation SPECTRAL_ARROW_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/projectiles/spectral_arrow.png");
}
