// Stand-in for Minecraft's ItemStack: an item and a count; EMPTY holds no item.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public <T> T get(DataComponentType<T> type) {
        // Only the item's default components are read here; the game's ItemStack also applies
        // components set on the stack itself.
        return isEmpty() ? null : item.getDefaultComponent(type);
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        // Only the items are compared here; the game's method also requires equal components.
        return first.getItem() == second.getItem();
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
