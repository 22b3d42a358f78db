// Stand-in for Minecraft 1.12's GuiButtonRecipeTab (a mixin target the built code names only by class).
package net.minecraft.client.gui.recipebook;

public class GuiButtonRecipeTab {
}
