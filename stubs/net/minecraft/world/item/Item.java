// Stand-in for Minecraft's Item: a registered item with a numeric id, a "namespace:path" name and default components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private static final List<Item> BY_ID = new ArrayList<>();
    private final Map<DataComponentType<?>, Object> components;
    private ResourceLocation key;
    private int id;

    public Item(Properties properties) {
        this.components = properties.components;
    }

    /** Registers the item under the next free id, as the game's item registry does. */
    static <T extends Item> T register(String path, T item) {
        Item registered = item;
        registered.key = ResourceLocation.withDefaultNamespace(path);
        registered.id = BY_ID.size();
        BY_ID.add(item);
        return item;
    }

    public static int getId(Item item) {
        return item == null ? 0 : item.id;
    }

    /** An id that names no item gives air. */
    public static Item byId(int id) {
        return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Items.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDefaultComponent(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    @Override
    public String toString() {
        return key.toString();
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
