// Stand-in for Minecraft's MouseHandler: buttons, movement and scrolling reach the open screen (in its coordinates),
// and button input posts the mouse input events.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double x;
    private double y;
    private int heldButton = -1;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** action is 1 for a press, 0 for a release. */
    public void onPress(int button, int action, int modifiers) {
        NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action));
        // With no screen open, this stub updates no key mappings, whereas Minecraft's MouseHandler
        // sets the mapping bound to the button.
        if (action == InputConstants.PRESS) {
            heldButton = button;
            if (minecraft.screen != null) {
                minecraft.screen.mouseClicked(x, y, button);
            }
        } else {
            heldButton = -1;
            if (minecraft.screen != null) {
                minecraft.screen.mouseReleased(x, y, button);
            }
        }
        NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, action));
    }

    public void onMove(double newX, double newY) {
        double dx = newX - x;
        double dy = newY - y;
        x = newX;
        y = newY;
        if (minecraft.screen != null) {
            minecraft.screen.mouseMoved(x, y);
            if (heldButton != -1) {
                minecraft.screen.mouseDragged(x, y, heldButton, dx, dy);
            }
        }
    }

    public void onScroll(double scrollX, double scrollY) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseScrolled(x, y, scrollX, scrollY);
        }
    }

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }
}
