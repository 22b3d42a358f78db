// Stand-in for Minecraft's RecipeBookComponent: the recipe book stays closed in the stand-in host.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphics;

public class RecipeBookComponent {
    public boolean isVisible() {
        return false;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void renderGhostRecipe(GuiGraphics graphics, int leftPos, int topPos, boolean bigResultSlot, float partialTick) {
    }
}
