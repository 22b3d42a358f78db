// Stand-in for Minecraft's AbstractWidget: position, size and hover state, with their SRG names.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected boolean isHovered;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Updates the hover state from the mouse, then draws the widget. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.isHovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int m_252754_() {
        return getX();
    }

    public int m_252907_() {
        return getY();
    }

    public int m_5711_() {
        return getWidth();
    }

    public int m_93694_() {
        return getHeight();
    }

    /** isHoveredOrFocused; the stand-in has no keyboard focus, so hover alone decides. */
    public boolean m_198029_() {
        return this.isHovered;
    }
}
