// Stand-in for Minecraft 1.12's GlStateManager matrix calls, applied to the host frame's transform.
package net.minecraft.client.renderer;

import net.minecraft.client.main.Frame;

public final class GlStateManager {
    private GlStateManager() {
    }

    public static void func_179094_E() {
        Frame.push();
    }

    public static void func_179121_F() {
        Frame.pop();
    }

    public static void func_179109_b(float x, float y, float z) {
        Frame.translate(x, y);
    }

    public static void func_179152_a(float x, float y, float z) {
        Frame.scale(x, y);
    }
}
