// Stand-in for Blaze3D's PoseStack: pushes, translates and pops the frame's transform.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.main.Frame;

public final class PoseStack {
    public void pushPose() {
        Frame.push();
    }

    public void translate(float x, float y, float z) {
        Frame.translate(x, y);
    }

    public void popPose() {
        Frame.pop();
    }
}
