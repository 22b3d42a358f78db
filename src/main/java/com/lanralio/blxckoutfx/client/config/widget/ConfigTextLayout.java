/*
 * Static text helpers shared by the config widgets: a fixed line height, vertical centring inside
 * a control, word wrapping, ellipsizing, and a scrolling marquee for labels wider than their slot.
 * wrappedHeight and drawWrapped both go through wrap, so the measured height always matches the
 * number of lines drawn. drawClippedOrMarquee falls back to ellipsize whenever it is not
 * scrolling.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class ConfigTextLayout {
    private static final String ELLIPSIS = "...";

    private ConfigTextLayout() {
    }

    public static int lineHeight(Font font) {
        // The font is only checked for null. The height is a constant 9 whatever the font reports.
        Objects.requireNonNull(font);
        return 9;
    }

    public static int controlTextY(Font font, int topY, int height) {
        // Example: height 16 gives (16 - 9 + 1) / 2 = 4, so text starts at topY + 4. A control
        // shorter than one line clamps to 0, so the text starts at topY.
        return topY + Math.max(0, (height - lineHeight(font) + 1) / 2);
    }

    public static List<FormattedCharSequence> wrap(Font font, Component text, int width) {
        // Null text or a non-positive width yields no lines, so wrappedHeight returns 0 and
        // drawWrapped draws nothing.
        if (text == null || width <= 0) {
            return List.of();
        }

        return font.split(text, width);
    }

    public static int wrappedHeight(Font font, Component text, int width) {
        return wrap(font, text, width).size() * lineHeight(font);
    }

    public static void drawWrapped(GuiGraphicsExtractor graphics, Font font, Component text, int x, int y, int width, int color) {
        int lineY = y;

        for (FormattedCharSequence line : wrap(font, text, width)) {
            graphics.text(font, line, x, lineY, color, false);
            lineY += lineHeight(font);
        }
    }

    public static Component ellipsize(Font font, Component text, int width) {
        if (text == null || width <= 0) {
            return Component.empty();
        }

        String raw = text.getString();
        // The fit test uses the plain string. A fitting component is returned unchanged with its
        // styling, but a truncated result is a new literal and loses that styling.
        if (font.width(raw) <= width) {
            return text;
        }

        int ellipsisWidth = font.width(ELLIPSIS);
        // When even the ellipsis does not fit, as much of the ellipsis as fits is returned.
        if (ellipsisWidth >= width) {
            return Component.literal(font.plainSubstrByWidth(ELLIPSIS, width));
        }

        String trimmed = font.plainSubstrByWidth(raw, width - ellipsisWidth);
        return Component.literal(trimmed + ELLIPSIS);
    }

    public static void drawClippedOrMarquee(
            GuiGraphicsExtractor graphics,
            Font font,
            Component text,
            int x,
            int y,
            int width,
            int color,
            boolean marquee
    ) {
        if (text == null || width <= 0) {
            return;
        }

        if (!marquee || font.width(text) <= width) {
            graphics.text(font, ellipsize(font, text, width), x, y, color, false);
            return;
        }

        int textWidth = font.width(text);
        int cycle = Math.max(1, textWidth - width);
        // A frame advances every 70 ms. The period is 2 * cycle + 24 frames, where cycle is the
        // overflow in pixels.
        int frame = (int) ((System.currentTimeMillis() / 70L) % (cycle * 2L + 24L));
        int offset;
        // Example: textWidth 130 and width 100 give cycle 30 and period 84. Frames 0 to 11 hold at
        // 0, and frames 12 to 41 scroll to offsets 0 to 29. Frames 42 to 71 run back from 30 to 1,
        // and frames 72 to 83 clamp to 0, giving another rest before the period wraps.
        if (frame < 12) {
            offset = 0;
        } else if (frame < cycle + 12) {
            offset = frame - 12;
        } else {
            offset = Math.max(0, cycle - (frame - cycle - 12));
        }

        // The clip extends one pixel above and below the line so glyph edges are kept. It is
        // paired with disableScissor so the clip does not stay active for later drawing.
        graphics.enableScissor(x, y - 1, x + width, y + lineHeight(font) + 1);
        graphics.text(font, text, x - offset, y, color, false);
        graphics.disableScissor();
    }
}
