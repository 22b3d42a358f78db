/*
 * Exposes an image button's texture location, X and Y texture start, Y-difference value, and
 * texture width and height through getters.
 */
package com.lanralio.blxckoutfx.client.bridge;

import net.minecraft.resources.ResourceLocation;

public interface ImageButtonState {
    ResourceLocation blxckoutfx$getResourceLocation();

    int blxckoutfx$getXTexStart();

    int blxckoutfx$getYTexStart();

    int blxckoutfx$getYDiffTex();

    int blxckoutfx$getTextureWidth();

    int blxckoutfx$getTextureHeight();
}
