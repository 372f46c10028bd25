// Stand-in for Minecraft's TippableArrowRenderer: only its texture for plain arrows.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;

public class TippableArrowRenderer {
    public static final ResourceLocation NORMAL_ARROW_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/projectiles/arrow.png");
}
