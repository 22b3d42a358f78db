// Stand-in for Minecraft's StateSwitchingButton: a two-state toggle drawn from a texture region.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws one texture region per state: u shifts by xDiffTex when triggered, and v shifts by
 * yDiffTex when m_198029_ is true.
 */
public class StateSwitchingButton extends AbstractWidget {
    protected boolean isStateTriggered;
    protected ResourceLocation resourceLocation;
    protected int xTexStart;
    protected int yTexStart;
    protected int xDiffTex;
    protected int yDiffTex;

    public StateSwitchingButton(int x, int y, int width, int height, boolean initialState) {
        super(x, y, width, height);
        this.isStateTriggered = initialState;
    }

    public void initTextureValues(int xTexStart, int yTexStart, int xDiffTex, int yDiffTex, ResourceLocation resourceLocation) {
        this.xTexStart = xTexStart;
        this.yTexStart = yTexStart;
        this.xDiffTex = xDiffTex;
        this.yDiffTex = yDiffTex;
        this.resourceLocation = resourceLocation;
    }

    /** isStateTriggered. */
    public boolean m_94620_() {
        return this.isStateTriggered;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int u = this.xTexStart + (this.isStateTriggered ? this.xDiffTex : 0);
        int v = this.yTexStart + (m_198029_() ? this.yDiffTex : 0);
        graphics.blit(this.resourceLocation, this.x, this.y, u, v, this.width, this.height);
    }
}
