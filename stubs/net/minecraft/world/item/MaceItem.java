// Stand-in for Minecraft's MaceItem: the item kind the mod tells apart with instanceof.
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(Properties properties) {
        super(properties);
    }
}
