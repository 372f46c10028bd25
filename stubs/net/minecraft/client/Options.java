// Stand-in for Minecraft's Options: the key mappings the client knows.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", InputConstants.KEY_F, "key.categories.inventory");
    /**
     * Minecraft registers many more mappings.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keySwapOffhand));
}
