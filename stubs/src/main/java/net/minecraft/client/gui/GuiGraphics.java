// Stand-in for Minecraft 1.20's GuiGraphics (with its SRG method names), painting into the host's frame.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.main.Frame;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /**
     * No draw call here reads this pose stack, so translations and scales pushed on it move
     * nothing, unlike Minecraft, where they transform each draw.
     */
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return this.pose;
    }

    public int guiWidth() {
        return Frame.WIDTH;
    }

    public int guiHeight() {
        return Frame.HEIGHT;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Frame.fill(x1, y1, x2, y2, color);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fill(x1, y1, x2, y2, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return Frame.text(text, x, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        Frame.text(text.getString(), centerX - font.width(text) / 2, y, color, true);
    }

    public void setColor(float red, float green, float blue, float alpha) {
        Frame.setTint(red, green, blue, alpha);
    }

    /** Draws a width x height region at (u, v) of a 256x256 texture. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        Frame.blit(texture.getNamespace(), texture.getPath(), x, y, width, height, u, v, width, height, 256, 256, -1);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height);
    }
}
