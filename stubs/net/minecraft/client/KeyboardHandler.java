// Stand-in for Minecraft's KeyboardHandler: key and character input go to the open screen or the key mappings, then
// the key input event is posted; it also holds the clipboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private final Set<Integer> held = new HashSet<>();
    private String clipboard = "";

    KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** action is 1 for a press, 0 for a release. */
    public void keyPress(int key, int scanCode, int action, int modifiers) {
        if (action == InputConstants.PRESS) {
            held.add(key);
        } else {
            held.remove(key);
        }
        InputConstants.Key mapped = InputConstants.getKey(key);
        if (minecraft.screen != null) {
            if (action == InputConstants.PRESS) {
                minecraft.screen.keyPressed(key, scanCode, modifiers);
            } else {
                // Releases never reach the screen here; Minecraft's handler calls
                // screen.keyReleased.
                KeyMapping.set(mapped, false);
            }
        } else {
            KeyMapping.set(mapped, action == InputConstants.PRESS);
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key());
    }

    public void charTyped(int codePoint, int modifiers) {
        if (minecraft.screen != null) {
            minecraft.screen.charTyped((char) codePoint, modifiers);
        }
    }

    public boolean isDown(int key) {
        return held.contains(key);
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        clipboard = text;
    }
}
