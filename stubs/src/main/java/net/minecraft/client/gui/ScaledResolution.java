// Stand-in for Minecraft 1.12's ScaledResolution: the stand-in window runs at GUI scale 1.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaleFactor;

    public ScaledResolution(Minecraft minecraft) {
        this.scaleFactor = (int) minecraft.getWindow().getGuiScale();
    }

    public int func_78325_e() {
        return this.scaleFactor;
    }
}
