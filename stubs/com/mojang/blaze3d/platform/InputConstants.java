// Stand-in for Mojang's InputConstants: GLFW key codes, key objects, and which keys are held down now.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class InputConstants {
    public static final int KEY_A = 65;
    public static final int KEY_C = 67;
    public static final int KEY_F = 70;
    public static final int KEY_K = 75;
    public static final int KEY_V = 86;
    public static final int KEY_X = 88;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_DELETE = 261;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_LALT = 342;
    public static final int KEY_RSHIFT = 344;
    public static final int KEY_RCONTROL = 345;
    public static final int KEY_RALT = 346;
    public static final int PRESS = 1;
    public static final int RELEASE = 0;
    private static final Map<Integer, Key> KEYS = new HashMap<>();

    public static Key getKey(int keyCode) {
        return KEYS.computeIfAbsent(keyCode, Key::new);
    }

    /** Whether the key is held down in the game's window. */
    public static boolean isKeyDown(long window, int keyCode) {
        // The window argument is ignored and the keyboard handler's held set is read, whereas
        // Mojang's InputConstants asks GLFW for the key's state in that window.
        return Minecraft.getInstance().keyboardHandler.isDown(keyCode);
    }

    public static final class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
