package com.lanralio.blxckoutfx.client.render;

import net.minecraft.util.ARGB;

/**
 * Shared color-manipulation helpers.
 */
public final class BlxckoutFXColorUtil {

    /**
     * Reduces the RGB brightness of an ARGB color by the given factor.
     * The alpha channel is preserved.
     *
     * @param color  packed 0xAARRGGBB color
     * @param factor brightness reduction; values ≤ 1 leave the color unchanged
     * @return the darkened color
     */
    public static int darkenColor(int color, float factor) {
        // Factors below 1 clamp to 1, so this never brightens. A factor of 2 halves each channel,
        // so 0xFF808080 becomes 0xFF404040.
        float clamped = Math.max(1.0f, factor);
        float multiplier = 1.0f / clamped;
        int a = ARGB.alpha(color);
        int r = Math.round(ARGB.red(color) * multiplier);
        int g = Math.round(ARGB.green(color) * multiplier);
        int b = Math.round(ARGB.blue(color) * multiplier);
        return ARGB.color(a, r, g, b);
    }

    private BlxckoutFXColorUtil() {
    }
}
