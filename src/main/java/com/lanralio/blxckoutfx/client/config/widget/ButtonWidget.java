/*
 * Draws a bordered button with a hover shade and a label shortened to fit, and runs its action
 * when a left click lands inside. The row moves it with setBounds, while its width, height, label
 * and action stay fixed from construction.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Flat button with a 1 px border and a centred label. A left click inside runs the action.
 */
public final class ButtonWidget implements ControlWidget {
    private final int width;
    private final int height;
    private final Component label;
    private final Runnable action;
    private int x;
    private int y;

    public ButtonWidget(int x, int y, int width, int height, Component label, Runnable action) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.action = action;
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
        int border = BlxckoutFXConfigScreen.borderColor();
        // The fill covers the whole box and is lighter while hovered; the four 1 px strips below
        // are drawn over its edges as the border.
        graphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, inside(mouseX, mouseY) ? 0xFF1B1B1B : 0xFF111111);
        graphics.fill(this.x, this.y, this.x + this.width, this.y + 1, border);
        graphics.fill(this.x, this.y + this.height - 1, this.x + this.width, this.y + this.height, border);
        graphics.fill(this.x, this.y, this.x + 1, this.y + this.height, border);
        graphics.fill(this.x + this.width - 1, this.y, this.x + this.width, this.y + this.height, border);
        // 4 px of padding on each side keeps the label off the border.
        graphics.centeredText(
                font,
                ConfigTextLayout.ellipsize(font, this.label, this.width - 8),
                this.x + this.width / 2,
                ConfigTextLayout.controlTextY(font, this.y, this.height),
                0xFFE5E5E5
        );
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Returning false for other mouse buttons or for clicks outside tells the caller the click
        // was not used here.
        if (button != 0 || !inside(mouseX, mouseY)) {
            return false;
        }
        this.action.run();
        return true;
    }

    private boolean inside(double mouseX, double mouseY) {
        // The right and bottom edges are exclusive; for example, x=10 with width 60 accepts 10 up
        // to but not including 70.
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }
}
