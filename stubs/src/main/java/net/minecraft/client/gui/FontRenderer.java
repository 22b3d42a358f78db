// Stand-in for Minecraft 1.12's FontRenderer, measuring and drawing like the modern Font.
package net.minecraft.client.gui;

import net.minecraft.client.main.Frame;

/**
 * Unlike Minecraft's, every character here has the same advance width.
 */
public class FontRenderer {
    public int field_78288_b = Frame.LINE_HEIGHT;

    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * Frame.CHAR_WIDTH;
    }

    public String func_78269_a(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width) / Frame.CHAR_WIDTH));
    }

    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        return Frame.text(text, x, y, color, dropShadow);
    }
}
