/*
 * Implements an inventory-screen button that draws its own label and can be dragged to a new spot.
 * Its label is either one bitmap letter (Short style) or an icon plus a scaled, possibly scrolling
 * text (Classic style). The owning screen calls beginDrag on press, updateDrag on movement and
 * finishDrag or cancelDrag on release. finishDrag reports a real move through PositionChanged and
 * treats a release without movement as a click that runs pressAction. The locked supplier, read on
 * every call, blocks new drags and cuts short any that are under way.
 */
package com.lanralio.blxckoutfx.client;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

final class InventoryPresetButton extends GuiButton
{
    /**
     * Pixels the mouse must travel on either axis, measured from where the press began, before a
     * press turns into a drag instead of a click.
     */
    private static final double DRAG_THRESHOLD = 3.0D;
    private static final int CLASSIC_WIDTH = 95;
    private static final int SHORT_WIDTH = 20;
    private static final int BUTTON_HEIGHT = 20;
    private static final float CLASSIC_TEXT_SCALE = 1.12F;
    private static final int CLASSIC_TEXT_RIGHT_PADDING = 6;
    /**
     * Room kept free at the right of a hovered Classic button so the lock indicator does not
     * overlap the label.
     */
    private static final int CLASSIC_HOVER_LOCK_RESERVE = 19;
    private static final int GLYPH_WIDTH = 8;
    private static final int GLYPH_HEIGHT = 8;
    private static final int LOCK_ICON_SIZE = 12;
    private static final ResourceLocation AE2_ICON = new ResourceLocation("blxckoutfx", "textures/gui/ae2.png");
    /**
     * Numbers that drive the scale and crop in renderAe2Icon.
     */
    private static final int AE2_ICON_SOURCE_SIZE = 1254;
    private static final int AE2_ICON_SIZE = 11;
    private static final int AE2_ICON_CROP_X = 126;
    private static final int AE2_ICON_CROP_Y = 45;
    private static final int AE2_ICON_CROP_SIZE = 1128;

    private BlxckoutFXClientConfig.InventoryButtonStyle style;
    private final boolean ae2Screen;
    private final Runnable pressAction;
    private final PositionChanged positionChanged;
    private final BooleanSupplier locked;
    private int screenWidth;
    private int screenHeight;
    /**
     * Never null: the setter turns null into an empty string, so the glyph chooser and the font
     * width calls always get a string.
     */
    private String labelSource = "";
    private boolean dragging;
    private boolean movedWhileDragging;
    /**
     * The mouse and button positions at press time. Movement is always measured against these, not
     * step by step, so rounding never adds up over many small moves.
     */
    private double dragStartMouseX;
    private double dragStartMouseY;
    private int dragStartX;
    private int dragStartY;

    InventoryPresetButton(int id, int x, int y, BlxckoutFXClientConfig.InventoryButtonStyle style,
        boolean ae2Screen, Runnable pressAction, PositionChanged positionChanged, BooleanSupplier locked,
        int screenWidth, int screenHeight)
    {
        // widthFor is called before the null fallback below, but it gives the Classic width for
        // anything that is not Short, so a null style still matches the Classic size.
        super(id, x, y, widthFor(style), heightFor(style), "");
        this.style = style == null ? BlxckoutFXClientConfig.InventoryButtonStyle.Classic : style;
        this.ae2Screen = ae2Screen;
        this.pressAction = pressAction;
        this.positionChanged = positionChanged;
        this.locked = locked;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Only Short gives the narrow 20-pixel width. Every other value, null included, gives 95.
     */
    static int widthFor(BlxckoutFXClientConfig.InventoryButtonStyle style)
    {
        return style == BlxckoutFXClientConfig.InventoryButtonStyle.Short ? SHORT_WIDTH : CLASSIC_WIDTH;
    }

    static int heightFor(BlxckoutFXClientConfig.InventoryButtonStyle style)
    {
        return BUTTON_HEIGHT;
    }


    /**
     * Changes the size but does not move the button, so a wider style can stick out past the
     * screen until clampToScreen is called.
     */
    void setStyle(BlxckoutFXClientConfig.InventoryButtonStyle style)
    {
        this.style = style == null ? BlxckoutFXClientConfig.InventoryButtonStyle.Classic : style;
        this.field_146120_f = widthFor(this.style);
        this.field_146121_g = heightFor(this.style);
    }

    void setLabelSource(String labelSource)
    {
        this.labelSource = labelSource == null ? "" : labelSource;
    }

    /**
     * These bounds are used only to clamp updateDrag. clampToScreen takes its own values.
     */
    void setScreenSize(int screenWidth, int screenHeight)
    {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Half-open rectangle: with field_146128_h = 10 and width 95, mouseX 10 through 104 is inside
     * and 105 is not.
     */
    boolean isMouseInside(int mouseX, int mouseY)
    {
        return mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
            && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
    }

    /**
     * Does nothing unless the button is unlocked, field_146124_l and field_146125_m are both set,
     * and the press lands inside. The caller can check isDragging to see whether a drag began.
     */
    void beginDrag(int mouseX, int mouseY)
    {
        if (isLocked() || !this.field_146124_l || !this.field_146125_m || !isMouseInside(mouseX, mouseY))
        {
            return;
        }

        this.dragging = true;
        this.movedWhileDragging = false;
        this.dragStartMouseX = mouseX;
        this.dragStartMouseY = mouseY;
        this.dragStartX = this.field_146128_h;
        this.dragStartY = this.field_146129_i;
    }

    boolean isDragging()
    {
        return this.dragging;
    }

    void updateDrag(int mouseX, int mouseY)
    {
        if (!this.dragging || isLocked())
        {
            return;
        }

        // Example: the press was at (100,50) with the button at (10,20). Moving to (102,51) stays
        // under the threshold, so the button does not move. Moving to (300,51) starts the drag,
        // and the new position 210 is clamped to 200 - 95 = 105 on a 200-wide screen.
        double totalDragX = mouseX - this.dragStartMouseX;
        double totalDragY = mouseY - this.dragStartMouseY;
        if (Math.abs(totalDragX) >= DRAG_THRESHOLD || Math.abs(totalDragY) >= DRAG_THRESHOLD)
        {
            this.movedWhileDragging = true;
        }

        // Once set, movedWhileDragging stays true even if the mouse returns near the start, so the
        // release can no longer count as a click.
        if (!this.movedWhileDragging)
        {
            return;
        }

        // Math.max(0, ...) keeps the upper bound at or above 0 when the screen is narrower than
        // the button, so the button is pinned at 0.
        this.field_146128_h = clamp(this.dragStartX + (int) Math.round(totalDragX), 0,
            Math.max(0, this.screenWidth - this.field_146120_f));
        this.field_146129_i = clamp(this.dragStartY + (int) Math.round(totalDragY), 0,
            Math.max(0, this.screenHeight - this.field_146121_g));
    }

    void finishDrag()
    {
        if (!this.dragging)
        {
            return;
        }

        this.dragging = false;
        // If the lock turned on during the drag, the release is ignored entirely: no position
        // report and no click. Any move that already happened is left in place.
        if (isLocked())
        {
            this.movedWhileDragging = false;
        }
        else if (this.movedWhileDragging)
        {
            this.movedWhileDragging = false;
            if (this.positionChanged != null)
            {
                this.positionChanged.positionChanged(this);
            }
        }
        else
        {
            // A release without movement counts as a click.
            activate();
        }
    }

    /**
     * Ends a drag without a callback or a click, and keeps whatever position updateDrag had set.
     */
    void cancelDrag()
    {
        this.dragging = false;
        this.movedWhileDragging = false;
    }

    void activate()
    {
        if (this.pressAction != null)
        {
            this.pressAction.run();
        }
    }

    /**
     * Uses the same clamp as updateDrag, but with the given size, not the stored screen size.
     */
    void clampToScreen(int screenWidth, int screenHeight)
    {
        this.field_146128_h = clamp(this.field_146128_h, 0, Math.max(0, screenWidth - this.field_146120_f));
        this.field_146129_i = clamp(this.field_146129_i, 0, Math.max(0, screenHeight - this.field_146121_g));
    }

    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks)
    {
        // When field_146125_m is false nothing is drawn, matching beginDrag's refusal to drag in
        // that state.
        if (!this.field_146125_m)
        {
            return;
        }

        // Let the vanilla button draw only its background; the label is drawn below.
        String originalLabel = this.field_146126_j;
        // The label is restored right after the super call so other code reading field_146126_j
        // still sees its value.
        this.field_146126_j = "";
        super.func_191745_a(mc, mouseX, mouseY, partialTicks);
        this.field_146126_j = originalLabel;

        if (this.style == BlxckoutFXClientConfig.InventoryButtonStyle.Short)
        {
            renderShortLabel();
        }
        else
        {
            renderClassicLabel(mc);
        }

        // The lock indicator appears only while field_146123_n is set and only in Classic style.
        // The Short button has no room for it.
        if (this.field_146123_n && this.style == BlxckoutFXClientConfig.InventoryButtonStyle.Classic)
        {
            renderLockIndicator();
        }
    }

    private void renderShortLabel()
    {
        // Centres the 8x8 glyph: on a 20x20 button, (20 - 8) / 2 = 6, so it is drawn 6 pixels in
        // from the left and top.
        int textX = this.field_146128_h + (this.field_146120_f - GLYPH_WIDTH) / 2;
        int textY = this.field_146129_i + (this.field_146121_g - GLYPH_HEIGHT) / 2;
        int color = this.field_146124_l ? 0xFFD4D4D4 : 0xFF8C8C8C;
        // The try/finally makes sure allowTextureDarkening always follows the suppress call, even
        // if drawing throws.
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try
        {
            drawGlyph(shortGlyphForLabel(this.labelSource), textX, textY, color);
        }
        finally
        {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }
    }

    private void renderClassicLabel(Minecraft mc)
    {
        int color = this.field_146124_l ? 0xFFD8D8D8 : 0xFF8F8F8F;
        // The label area starts after the lead-in. Without ae2 it starts 5 + 6 + 1 + 8 + 5 = 25
        // pixels in. With ae2 it starts 5 + 11 + 4 = 20 pixels in.
        int startX = this.field_146128_h + 5;
        int startY = this.field_146129_i + Math.max(0, (this.field_146121_g - GLYPH_HEIGHT) / 2);
        int presetX = startX;

        if (this.ae2Screen)
        {
            renderAe2Icon(mc, startX, startY - 2);
            presetX += AE2_ICON_SIZE + 4;
        }
        else
        {
            drawClassicF(startX, startY, color);
            drawGlyph("X", startX + GLYPH_WIDTH - 1, startY, color);
            presetX += 6 + 1 + GLYPH_WIDTH + 5;
        }

        int rightPadding = this.field_146123_n ? CLASSIC_HOVER_LOCK_RESERVE : CLASSIC_TEXT_RIGHT_PADDING;
        // Example without ae2, width 95: not hovered gives 95 - 6 - 25 = 64 pixels, and hovered
        // gives 95 - 19 - 25 = 51.
        int labelWidth = Math.max(0, this.field_146128_h + this.field_146120_f - rightPadding - presetX);
        if (labelWidth <= 0)
        {
            return;
        }

        FontRenderer font = mc.field_71466_p;
        // Converted to unscaled font units, because the text is drawn inside a 1.12 scale. For
        // example, 64 / 1.12 = 57.1 becomes 57, and 51 / 1.12 = 45.5 becomes 45. Text width is
        // compared in the same units.
        int availableWidth = Math.max(1, (int) Math.floor(labelWidth / CLASSIC_TEXT_SCALE));
        int textWidth = font.func_78256_a(this.labelSource);
        // Scroll labels that don't fit while hovered, otherwise shorten them with an ellipsis.
        boolean scrolling = this.field_146123_n && textWidth > availableWidth;
        if (scrolling)
        {
            // The scissor clips the scrolling text to the label strip. Its height is the scaled
            // font height plus 2: a field_78288_b of 9 gives 2 + ceil(10.08) = 13.
            enableScissor(mc, presetX, this.field_146129_i + 5, labelWidth,
                2 + (int) Math.ceil(font.field_78288_b * CLASSIC_TEXT_SCALE));
        }

        // The matrix is pushed, translated and scaled so the text is drawn at (0,0) in unscaled
        // units. It is popped before the scissor is turned off.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(presetX, this.field_146129_i + 6, 0.0F);
        GlStateManager.func_179152_a(CLASSIC_TEXT_SCALE, CLASSIC_TEXT_SCALE, 1.0F);
        if (!scrolling)
        {
            font.func_175065_a(ellipsize(font, this.labelSource, availableWidth), 0.0F, 0.0F, color, false);
        }
        else
        {
            font.func_175065_a(this.labelSource, -marqueeOffset(textWidth, availableWidth), 0.0F, color, false);
        }
        GlStateManager.func_179121_F();

        // GL_SCISSOR_TEST is turned off only on the scrolling path that turned it on, so clipping
        // does not leak into later GUI drawing.
        if (scrolling)
        {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
        }
    }

    private void renderAe2Icon(Minecraft mc, int x, int y)
    {
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try
        {
            mc.func_110434_K().func_110577_a(AE2_ICON);
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(x, y, 0.0F);
            // Scales the 1128-pixel crop square down to 11 pixels: a factor of 11 / 1128, about
            // 0.00975.
            float scale = AE2_ICON_SIZE / (float) AE2_ICON_CROP_SIZE;
            GlStateManager.func_179152_a(scale, scale, 1.0F);
            func_146110_a(0, 0, AE2_ICON_CROP_X, AE2_ICON_CROP_Y,
                AE2_ICON_CROP_SIZE, AE2_ICON_CROP_SIZE, AE2_ICON_SOURCE_SIZE, AE2_ICON_SOURCE_SIZE);
            GlStateManager.func_179121_F();
        }
        finally
        {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }
    }

    private void renderLockIndicator()
    {
        int x = this.field_146128_h + this.field_146120_f - LOCK_ICON_SIZE - 5;
        int y = this.field_146129_i + Math.max(0, (this.field_146121_g - LOCK_ICON_SIZE) / 2 - 1);
        int outline = this.field_146124_l ? 0xFFF1F1F1 : 0xFF9A9A9A;
        int body = this.field_146124_l ? 0xFF262626 : 0xFF171717;
        int knob = this.field_146124_l ? 0xFFF1F1F1 : 0xFFD0D0D0;
        // The knob moves right (x + 6) when locked and left (x + 2) when unlocked, on top of a
        // track 8 pixels wide.
        int knobX = isLocked() ? x + 6 : x + 2;

        // The order of fills matters: body first, then the outline edges, then the knob last so it
        // covers part of the outline.
        func_73734_a(x + 2, y + 5, x + 10, y + 8, body);
        func_73734_a(x + 2, y + 4, x + 10, y + 5, outline);
        func_73734_a(x + 2, y + 8, x + 10, y + 9, outline);
        func_73734_a(x + 2, y + 4, x + 3, y + 9, outline);
        func_73734_a(x + 9, y + 4, x + 10, y + 9, outline);
        func_73734_a(knobX, y + 4, knobX + 4, y + 9, knob);
    }

    private static String shortGlyphForLabel(String label)
    {
        // The checks run in a fixed order, and the first match wins. A label containing both
        // "dark" and "off" gives "D". An empty or unmatched label falls back to "B".
        String lower = label == null ? "" : label.toLowerCase(Locale.ROOT);
        if (lower.contains("soft"))
        {
            return "S";
        }
        if (lower.contains("balanced"))
        {
            return "B";
        }
        if (lower.contains("dark"))
        {
            return "D";
        }
        if (lower.contains("blxckout"))
        {
            return "X";
        }
        if (lower.contains("off"))
        {
            return "O";
        }
        return "B";
    }

    private static String ellipsize(FontRenderer font, String text, int width)
    {
        if (text == null || width <= 0)
        {
            return "";
        }
        if (font.func_78256_a(text) <= width)
        {
            return text;
        }

        int ellipsisWidth = font.func_78256_a("...");
        // When even "..." does not fit, the ellipsis itself is cut by func_78269_a to the width,
        // and no text is kept.
        if (ellipsisWidth >= width)
        {
            return font.func_78269_a("...", width);
        }
        // The text is cut to the width minus the width of "...", so the appended ellipsis still
        // fits.
        return font.func_78269_a(text, width - ellipsisWidth) + "...";
    }

    private static int marqueeOffset(int textWidth, int availableWidth)
    {
        // One frame lasts 70 ms, and a full cycle is 2 * cycle + 24 frames. The offset holds at 0
        // for 12 frames, rises by one per frame up to cycle, falls back by one per frame, then
        // holds at 0 again. Example: text 60 wide with 45 available gives cycle 15 and a period of
        // 54 frames. Frames 12 to 27 give offsets 0 to 15, frame 42 gets back to 0, and frames 43
        // to 53 stay at 0.
        int cycle = Math.max(1, textWidth - availableWidth);
        int frame = (int) ((System.currentTimeMillis() / 70L) % (cycle * 2L + 24L));
        if (frame < 12)
        {
            return 0;
        }
        if (frame < cycle + 12)
        {
            return frame - 12;
        }
        return Math.max(0, cycle - (frame - cycle - 12));
    }

    private static void enableScissor(Minecraft mc, int x, int y, int width, int height)
    {
        ScaledResolution resolution = new ScaledResolution(mc);
        int scale = resolution.func_78325_e();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // GUI coordinates are multiplied by the GUI scale factor. GL scissor counts y from the
        // bottom, so y is flipped using mc.field_71440_d minus the scaled bottom edge.
        GL11.glScissor(x * scale, mc.field_71440_d - (y + height) * scale, width * scale, height * scale);
    }

    private static void drawClassicF(int x, int y, int color)
    {
        // The same bitmap is drawn every time. Only its position and colour change.
        drawBitmapGlyph(x, y, color, new String[]{
            "XXXXXX",
            "XX    ",
            "XXXXX ",
            "XX    ",
            "XX    ",
            "XX    ",
            "XX    ",
            "XX    "
        });
    }

    /**
     * Any glyph string without its own table, "B" included, gets the last bitmap.
     */
    private static void drawGlyph(String glyph, int x, int y, int color)
    {
        String[] rows;
        if ("O".equals(glyph))
        {
            rows = new String[]{"  XXXX  ", " XX  XX ", "XX    XX", "XX    XX", "XX    XX", "XX    XX", " XX  XX ", "  XXXX  "};
        }
        else if ("S".equals(glyph))
        {
            rows = new String[]{"  XXXX  ", " XX  XX ", " XX     ", "  XXXX  ", "     XX ", " XX  XX ", " XX  XX ", "  XXXX  "};
        }
        else if ("D".equals(glyph))
        {
            rows = new String[]{" XXXXX  ", " XX  XX ", " XX  XX ", " XX  XX ", " XX  XX ", " XX  XX ", " XX  XX ", " XXXXX  "};
        }
        else if ("X".equals(glyph))
        {
            rows = new String[]{"XX    XX", " XX  XX ", "  XXXX  ", "   XX   ", "   XX   ", "  XXXX  ", " XX  XX ", "XX    XX"};
        }
        else
        {
            rows = new String[]{" XXXXX  ", " XX  XX ", " XX  XX ", " XXXXX  ", " XX  XX ", " XX  XX ", " XX  XX ", " XXXXX  "};
        }
        drawBitmapGlyph(x, y, color, rows);
    }

    /**
     * Each 'X' becomes a one-pixel filled rectangle at (x + col, y + row). All other characters
     * are left undrawn, and rows may be of any length.
     */
    private static void drawBitmapGlyph(int x, int y, int color, String[] rows)
    {
        for (int row = 0; row < rows.length; row++)
        {
            String line = rows[row];
            for (int col = 0; col < line.length(); col++)
            {
                if (line.charAt(col) == 'X')
                {
                    func_73734_a(x + col, y + row, x + col + 1, y + row + 1, color);
                }
            }
        }
    }

    private boolean isLocked()
    {
        // With no supplier, the button is never locked.
        return this.locked != null && this.locked.getAsBoolean();
    }

    private static int clamp(int value, int min, int max)
    {
        // If max is below min, min wins. The callers' Math.max(0, ...) guards keep that from
        // happening.
        return Math.max(min, Math.min(value, max));
    }

    @FunctionalInterface
    interface PositionChanged
    {
        void positionChanged(InventoryPresetButton button);
    }
}
