// Stand-in for Minecraft's KeyMapping: a named binding to a key, down while that key is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Key key;
    private boolean down;

    /** The name and category label the binding in the controls screen, which the stand-in does not have. */
    public KeyMapping(String name, int keyCode, String category) {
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

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean isDown() {
        return down;
    }
}
