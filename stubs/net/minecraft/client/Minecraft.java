// Stand-in for Minecraft's client: no window and no GL. It holds the client's level and player, the open screen,
// options, input handlers, font, sounds and renderers; the game (StandInGame) drives it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.Connection;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final int guiWidth;
    private final int guiHeight;
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private Connection connection;

    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen newScreen) {
        if (screen != null) {
            screen.removed();
        }
        // A null screen just closes here. Minecraft instead opens the title screen when there is
        // no level, or the death screen for a dead player.
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, guiWidth, guiHeight);
        }
    }

    /** The game pauses while a pausing screen is open, as a singleplayer game does. */
    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }

    /** Draws the open screen with the mouse where the mouse handler has it, and returns what was drawn. */
    public GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            screen.render(graphics, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), 1.0F);
        }
        return graphics;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }
}
