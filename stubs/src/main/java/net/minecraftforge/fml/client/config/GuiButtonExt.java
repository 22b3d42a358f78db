// Stand-in for Forge 1.12's GuiButtonExt (a mixin target the built code names only by class).
package net.minecraftforge.fml.client.config;

public class GuiButtonExt {
}
