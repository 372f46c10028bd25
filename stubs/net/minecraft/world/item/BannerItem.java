// Stand-in for Minecraft's BannerItem: the item kind the mod tells apart with instanceof.
package net.minecraft.world.item;

public class BannerItem extends Item {
    public BannerItem(Properties properties) {
        super(properties);
    }
}
