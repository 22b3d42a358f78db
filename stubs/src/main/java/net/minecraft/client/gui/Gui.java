// Stand-in for Minecraft's Gui: the modern in-game GUI (current screen) and the 1.12 drawing statics that share its name.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Frame;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

public class Gui {
    public Screen screen() {
        return Minecraft.getInstance().screen;
    }

    public void setScreen(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }

    /** drawRect: fills left..right x top..bottom. */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        Frame.fill(left, top, right, bottom, color);
    }

    /** drawModalRectWithCustomSizedTexture: a width x height region at (u, v) of the bound texture. */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        ResourceLocation bound = TextureManager.bound();
        if (bound != null) {
            Frame.blit(bound.func_110624_b(), bound.func_110623_a(), x, y, width, height, u, v, width, height,
                (int) textureWidth, (int) textureHeight, -1);
        }
    }
}
