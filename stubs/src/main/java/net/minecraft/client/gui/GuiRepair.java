// Stand-in for Minecraft 1.12's GuiRepair (a mixin target the built code names only by class).
package net.minecraft.client.gui;

public class GuiRepair {
}
