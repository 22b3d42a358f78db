/*
 * Draws a 30 by 16 switch whose fill, border and knob follow the getter's value on each frame, and
 * flips that value through the setter on a left click inside. It keeps no state beyond its
 * position, so a change made elsewhere shows on the next frame.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * On/off switch. The state is read from the getter on every frame; a left click inside passes the
 * flipped value to the setter.
 */
public final class ToggleWidget implements ControlWidget {
    /**
     * These are also the size reported to the row, since the preferred width and height use the
     * interface defaults.
     */
    private static final int WIDTH = 30;
    private static final int HEIGHT = 16;
    private static final int KNOB_SIZE = 10;

    private final BooleanSupplier getter;
    private final Consumer<Boolean> setter;
    private int x;
    private int y;

    public ToggleWidget(BooleanSupplier getter, Consumer<Boolean> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void setBounds(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        boolean on = this.getter.getAsBoolean();
        boolean hover = inside(mouseX, mouseY);
        // When on, a lighter border frames the accent fill; when off, the shared border colour is
        // used and hovering lightens the fill.
        int border = on ? 0xFF6F6F6F : BlxckoutFXConfigScreen.borderColor();
        graphics.fill(this.x, this.y, this.x + WIDTH, this.y + HEIGHT, on ? BlxckoutFXConfigScreen.accentColor() : (hover ? 0xFF1B1B1B : 0xFF111111));
        graphics.fill(this.x, this.y, this.x + WIDTH, this.y + 1, border);
        graphics.fill(this.x, this.y + HEIGHT - 1, this.x + WIDTH, this.y + HEIGHT, border);
        graphics.fill(this.x, this.y, this.x + 1, this.y + HEIGHT, border);
        graphics.fill(this.x + WIDTH - 1, this.y, this.x + WIDTH, this.y + HEIGHT, border);
        // The knob sits 3 px inside the left edge when off and the right edge when on.
        int knobX = on ? this.x + WIDTH - 3 - KNOB_SIZE : this.x + 3;
        // For example, with y=0 the knob sits at (16 - 10) / 2 = 3, and with x=0 its left edge is
        // at 3 when off and at 30 - 3 - 10 = 17 when on, so it keeps 3 px of margin on every side.
        int knobY = this.y + (HEIGHT - KNOB_SIZE) / 2;
        graphics.fill(knobX, knobY, knobX + KNOB_SIZE, knobY + KNOB_SIZE, on ? BlxckoutFXConfigScreen.textColor() : BlxckoutFXConfigScreen.mutedTextColor());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !inside(mouseX, mouseY)) {
            return false;
        }
        // The new value comes from the getter at click time, not from any stored state.
        this.setter.accept(!this.getter.getAsBoolean());
        return true;
    }

    private boolean inside(double mouseX, double mouseY) {
        // The right and bottom edges are exclusive, so the hit area is exactly the 30 by 16 box
        // that is drawn.
        return mouseX >= this.x && mouseX < this.x + WIDTH && mouseY >= this.y && mouseY < this.y + HEIGHT;
    }
}
