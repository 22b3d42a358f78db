// Stand-in for Minecraft's ImageButton: a button drawn from a texture region, one row lower while hovered.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    private final ResourceLocation resourceLocation;
    private final int xTexStart;
    private final int yTexStart;
    private final int yDiffTex;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation resourceLocation, Button.OnPress onPress) {
        super(x, y, width, height, onPress);
        this.resourceLocation = resourceLocation;
        this.xTexStart = xTexStart;
        this.yTexStart = yTexStart;
        this.yDiffTex = yDiffTex;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Minecraft also shifts an inactive button two steps down; this stub has no inactive
        // state.
        int v = this.yTexStart + (m_198029_() ? this.yDiffTex : 0);
        graphics.blit(this.resourceLocation, this.x, this.y, this.xTexStart, v, this.width, this.height);
    }
}
