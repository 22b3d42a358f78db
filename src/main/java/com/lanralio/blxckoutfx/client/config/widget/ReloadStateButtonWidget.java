/*
 * A fixed-size button that runs a boolean reload action on a left click, then shows a checkmark or
 * a cross for three seconds before it returns to its text label. The state moves from READY to
 * SUCCESS or FAILURE on a click. It goes back to READY lazily: render and mouseClicked both call
 * refreshState first, so the timeout is only noticed when the widget is drawn or clicked.
 * setBounds can move the widget, but its size stays as given at construction.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import java.util.function.BooleanSupplier;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class ReloadStateButtonWidget implements ControlWidget {

    /**
     * How long a result stays on screen and further clicks are ignored, counted from the moment
     * the click starts the action.
     */
    private static final long RESULT_DISPLAY_MILLIS = 3_000L;
    private static final int SUCCESS_COLOR = 0xFF75D6A3;
    private static final int FAILURE_COLOR = 0xFFE07777;

    private final int width;
    private final int height;
    private final Component label;
    private final BooleanSupplier reloadAction;
    private int x;
    private int y;
    private State state = State.READY;
    /**
     * Util.getMillis() deadline after which a SUCCESS or FAILURE state falls back to READY; its
     * value has no effect while READY.
     */
    private long lockedUntil;

    public ReloadStateButtonWidget(
            int x,
            int y,
            int width,
            int height,
            Component label,
            BooleanSupplier reloadAction
    ) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.reloadAction = reloadAction;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setBounds(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        refreshState();

        boolean ready = this.state == State.READY;
        int border = BlxckoutFXConfigScreen.borderColor();
        // The hover highlight is only used in READY, so a locked button does not react to the
        // mouse; the result states then override both background and border.
        int background = ready && inside(mouseX, mouseY)
                ? 0xFF1B1B1B
                : 0xFF111111;
        // Stays 0 in READY, where the label is drawn instead of an icon.
        int indicatorColor = 0;

        if (this.state == State.SUCCESS) {
            background = 0xFF10241C;
            border = 0xFF3F8E6D;
            indicatorColor = SUCCESS_COLOR;
        } else if (this.state == State.FAILURE) {
            background = 0xFF281516;
            border = 0xFF9D4D50;
            indicatorColor = FAILURE_COLOR;
        }

        graphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, background);
        drawBorder(graphics, border);

        if (this.state == State.SUCCESS) {
            drawCheckmark(graphics, indicatorColor);
        } else if (this.state == State.FAILURE) {
            drawCross(graphics, indicatorColor);
        } else {
            // The label is cut to width minus 8, leaving 4 pixels each side; (height - 8) / 2
            // centers text treated as 8 pixels tall, e.g. height 20 gives a top offset of 6.
            graphics.centeredText(
                    font,
                    ConfigTextLayout.ellipsize(font, this.label, this.width - 8),
                    this.x + this.width / 2,
                    this.y + (this.height - 8) / 2,
                    0xFFE5E5E5
            );
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        refreshState();
        // Accepts only button 0, only while READY and only inside the bounds; returning false
        // reports the click as not handled.
        if (button != 0 || this.state != State.READY || !inside(mouseX, mouseY)) {
            return false;
        }

        // The deadline is set before the action runs, so time spent inside the action counts
        // against the three-second display.
        this.lockedUntil = Util.getMillis() + RESULT_DISPLAY_MILLIS;
        try {
            this.state = this.reloadAction.getAsBoolean() ? State.SUCCESS : State.FAILURE;
        } catch (RuntimeException exception) {
            // A RuntimeException from the action is shown as FAILURE instead of escaping the click
            // handler, and the click still counts as handled.
            this.state = State.FAILURE;
        }
        return true;
    }

    private void refreshState() {
        // With >=, the state clears exactly at the deadline; READY is never changed here, so
        // lockedUntil needs no reset.
        if (this.state != State.READY && Util.getMillis() >= this.lockedUntil) {
            this.state = State.READY;
        }
    }

    private void drawBorder(GuiGraphicsExtractor g, int c) {
        // Four 1-pixel strips (top, bottom, left, right), all drawn inside the bounds so the
        // border does not enlarge the widget.
        g.fill(this.x, this.y, this.x + this.width, this.y + 1, c);
        g.fill(this.x, this.y + this.height - 1, this.x + this.width, this.y + this.height, c);
        g.fill(this.x, this.y, this.x + 1, this.y + this.height, c);
        g.fill(this.x + this.width - 1, this.y, this.x + this.width, this.y + this.height, c);
    }

    /**
     * Five 3x2 blocks stepping from the lower left to the upper right around the center form a
     * tick: the short stroke dips to cy+4 and the long stroke rises to cy-4.
     */
    private void drawCheckmark(GuiGraphicsExtractor g, int c) {
        int cx = this.x + this.width / 2;
        int cy = this.y + this.height / 2;
        g.fill(cx - 6, cy, cx - 3, cy + 2, c);
        g.fill(cx - 4, cy + 2, cx - 1, cy + 4, c);
        g.fill(cx - 2, cy, cx + 1, cy + 2, c);
        g.fill(cx, cy - 2, cx + 3, cy, c);
        g.fill(cx + 2, cy - 4, cx + 5, cy - 2, c);
    }

    /**
     * Nine 2x2 blocks along both diagonals, from (cx-5, cy-5) to (cx+5, cy+5), share the center
     * block and draw an X about 10 pixels across.
     */
    private void drawCross(GuiGraphicsExtractor g, int c) {
        int cx = this.x + this.width / 2;
        int cy = this.y + this.height / 2;
        g.fill(cx - 5, cy - 5, cx - 3, cy - 3, c);
        g.fill(cx + 3, cy - 5, cx + 5, cy - 3, c);
        g.fill(cx - 3, cy - 3, cx - 1, cy - 1, c);
        g.fill(cx + 1, cy - 3, cx + 3, cy - 1, c);
        g.fill(cx - 1, cy - 1, cx + 1, cy + 1, c);
        g.fill(cx - 3, cy + 1, cx - 1, cy + 3, c);
        g.fill(cx + 1, cy + 1, cx + 3, cy + 3, c);
        g.fill(cx - 5, cy + 3, cx - 3, cy + 5, c);
        g.fill(cx + 3, cy + 3, cx + 5, cy + 5, c);
    }

    private boolean inside(double mouseX, double mouseY) {
        // Half-open bounds: the right and bottom edges fall outside, which matches the fill
        // rectangles.
        return mouseX >= this.x
                && mouseX < this.x + this.width
                && mouseY >= this.y
                && mouseY < this.y + this.height;
    }

    private enum State {
        READY,
        SUCCESS,
        FAILURE
    }
}
