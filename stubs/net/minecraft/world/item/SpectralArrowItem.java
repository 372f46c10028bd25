// Stand-in for Minecraft's SpectralArrowItem: the glowing arrow.
package net.minecraft.world.item;

public class SpectralArrowItem extends ArrowItem {
    public SpectralArrowItem(Properties properties) {
        super(properties);
    }
}
