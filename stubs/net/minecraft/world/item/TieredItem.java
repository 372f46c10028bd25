// Stand-in for Minecraft's TieredItem: the item kind the mod tells apart with instanceof.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Properties properties) {
        super(properties);
    }
}
