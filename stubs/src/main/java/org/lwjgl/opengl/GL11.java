// Stand-in for LWJGL's GL11: only the scissor test, applied to the host frame.
package org.lwjgl.opengl;

import java.awt.Rectangle;

import net.minecraft.client.main.Frame;

public final class GL11 {
    public static final int GL_SCISSOR_TEST = 0x0C11;

    private static boolean scissorEnabled;
    private static Rectangle scissorBox;

    private GL11() {
    }

    public static void glEnable(int capability) {
        // Any other capability is ignored here, in glDisable too, whereas OpenGL's glEnable and
        // glDisable switch any capability.
        if (capability == GL_SCISSOR_TEST) {
            scissorEnabled = true;
            Frame.setGlScissor(scissorBox);
        }
    }

    public static void glDisable(int capability) {
        if (capability == GL_SCISSOR_TEST) {
            scissorEnabled = false;
            Frame.setGlScissor(null);
        }
    }

    public static void glScissor(int x, int y, int width, int height) {
        scissorBox = new Rectangle(x, y, width, height);
        if (scissorEnabled) {
            Frame.setGlScissor(scissorBox);
        }
    }
}
