// Stand-in for Minecraft's GuiGraphicsExtractor: the GUI draw calls, painted into the host's frame.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.main.Frame;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    private Runnable tooltip;

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Frame.fill(x1, y1, x2, y2, color);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Frame.text(text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        Frame.text(text.text(), x, y, color, shadow);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            text(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    /**
     * The pipeline argument is ignored by every blit here, while Minecraft draws with the pipeline
     * it is given.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight, int color) {
        Frame.blit(texture.getNamespace(), texture.getPath(), x, y, width, height, u, v, width, height,
            textureWidth, textureHeight, color);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        Frame.blit(texture.getNamespace(), texture.getPath(), x, y, width, height, u, v, uWidth, vHeight,
            textureWidth, textureHeight, -1);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        Frame.pushScissor(x1, y1, x2, y2);
    }

    public void disableScissor() {
        Frame.popScissor();
    }

    /** Later draws land on a new layer above the earlier ones; painting in call order already does that. */
    public void nextStratum() {
    }

    /** Keeps the last tooltip asked for this frame; the host draws it above everything at the frame's end. */
    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        // Minecraft draws a bordered tooltip kept on screen; this stub fills a flat box with one
        // line of text, whatever its length.
        this.tooltip = () -> {
            int width = font.width(text) + 6;
            Frame.fill(x + 12, y - 12, x + 12 + width, y, 0xF0100010);
            Frame.text(text.getString(), x + 15, y - 10, 0xFFFFFFFF, true);
        };
    }

    public void drawDeferredElements() {
        if (this.tooltip != null) {
            this.tooltip.run();
            this.tooltip = null;
        }
    }
}
