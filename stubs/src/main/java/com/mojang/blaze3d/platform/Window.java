// Stand-in for Blaze3D's Window: a fixed 960x540 window at GUI scale 1.
package com.mojang.blaze3d.platform;

import net.minecraft.client.main.Frame;

public final class Window {
    public double getGuiScale() {
        return 1.0D;
    }

    public int getWidth() {
        return Frame.WIDTH;
    }

    public int getHeight() {
        return Frame.HEIGHT;
    }

    public int getGuiScaledWidth() {
        return Frame.WIDTH;
    }

    public int getGuiScaledHeight() {
        return Frame.HEIGHT;
    }
}
