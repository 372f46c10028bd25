// Stand-in for Minecraft's DataComponents: the item data kinds this code reads.
package net.minecraft.core.component;

public final class DataComponents {
    /** Present on items made to hit with; the value is the durability each attack costs. */
    public static final DataComponentType<Integer> WEAPON = new DataComponentType<>("weapon");
}
