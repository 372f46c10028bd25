// Stand-in for Minecraft's TridentItem: the item kind the mod tells apart by its class.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
