// Stand-in for Minecraft 1.12's GuiButtonToggle (a mixin target the built code names only by class).
package net.minecraft.client.gui;

public class GuiButtonToggle {
}
