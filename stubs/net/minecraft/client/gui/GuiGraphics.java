// Stand-in for Minecraft's GuiGraphics: records what it is asked to draw (strings, fills, items) instead of drawing,
// and renders entities into a recording buffer source.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** One drawing call: kind is "string", "fill" or "item"; text is the string or the item's name. */
    public record Drawn(String kind, String text, int x, int y, int x2, int y2, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /**
     * The dropShadow flag is ignored here, while the game draws a shadow copy of the text when it
     * is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Drawn("string", text, x, y, x + font.width(text), y + font.lineHeight, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", null, x1, y1, x2, y2, color));
    }

    /**
     * Records one fill with only colorFrom and ignores colorTo, while the game draws a vertical
     * gradient between the two colors.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        drawn.add(new Drawn("fill", null, x1, y1, x2, y2, colorFrom));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", stack.getItem().toString(), x, y, x + 16, y + 16, -1));
    }

    public List<String> strings() {
        return drawn.stream().filter(d -> d.kind().equals("string")).map(Drawn::text).toList();
    }
}
