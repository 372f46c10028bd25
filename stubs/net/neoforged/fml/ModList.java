// Stand-in for NeoForge's ModList: the mods the loader actually loaded.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static ModList instance = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return instance;
    }

    public static void reset() {
        instance = new ModList();
    }

    public void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public Iterable<ModContainer> getMods() {
        return mods.values();
    }
}
