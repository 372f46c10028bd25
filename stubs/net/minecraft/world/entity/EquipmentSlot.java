// Stand-in for Minecraft's EquipmentSlot: hands and armour; armourIndex is the slot's place in the armour list.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * Hands give -1 here; Minecraft gives 0 and 1.
     */
    MAINHAND(-1), OFFHAND(-1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int armourIndex;

    EquipmentSlot(int armourIndex) {
        this.armourIndex = armourIndex;
    }

    public int getIndex() {
        return armourIndex;
    }
}
