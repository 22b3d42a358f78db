// Stand-in for Minecraft 1.12's GuiScreen: the base of every screen, so the 1.12 current-screen field holds any screen.
package net.minecraft.client.gui;

public class GuiScreen {
}
