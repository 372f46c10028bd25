// Stand-in for Minecraft's KeyMapping: a named binding to a key, down while that key is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    private InputConstants.Key key;
    private boolean down;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = InputConstants.getKey(keyCode);
    }

    /** Only mappings registered in the options follow the keys. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            if (mapping.key == key) {
                mapping.down = down;
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isDown() {
        return down;
    }
}
