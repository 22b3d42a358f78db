package com.lanralio.blxckoutfx.client.config.widget;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * A control placed in a setting row. The row sets the position before each render, so clicks
 * hit-test against the bounds of the last frame.
 */
public interface ControlWidget {
    int getWidth();

    int getHeight();

    /**
     * Defaults to the fixed width, whatever maxWidth is.
     */
    default int getPreferredWidth(Font font, int maxWidth) {
        return getWidth();
    }

    default int getPreferredHeight(Font font, int width) {
        return getHeight();
    }

    void setBounds(int x, int y);

    void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY);

    /**
     * Drawn after the list scissor is lifted, e.g. a popup. Nothing by default.
     */
    default void renderOverlay(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
    }

    boolean mouseClicked(double mouseX, double mouseY, int button);

    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    default void mouseReleased(double mouseX, double mouseY, int button) {
    }
}
