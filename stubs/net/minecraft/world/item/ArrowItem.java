// Stand-in for Minecraft's ArrowItem: ammunition that bows and crossbows shoot.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) {
        super(properties);
    }
}
