package com.lanralio.blxckoutfx.client.render;

import net.minecraft.util.ARGB;

/**
 * Text colour adjustments for screens that are not themed through the AE2 palette.
 */
public final class BlxckoutFXTextColors {
    /**
     * The light gray dark text is lifted to (Minecraft's default widget text colour).
     */
    private static final int LIGHT_TEXT_TARGET = 0xE0E0E0;
    private static final float DARK_TEXT_MAX_LUMINANCE = 64.0f;

    /**
     * With dark mode on and liftDarkText set, dark text (luminance at most 64, the threshold
     * BlxckoutFXAe2TextColors uses) becomes light gray and keeps its alpha, so it stays readable
     * on a darkened background. A shadow pass keeps its colour, and so does everything while dark
     * mode is off.
     */
    public static int adjustGeneralTextColor(int argb, boolean liftDarkText, boolean shadowPass) {
        if (!liftDarkText || shadowPass || !BlxckoutFXShaders.isEnabled()) {
            return argb;
        }

        float luminance = ARGB.red(argb) * 0.299f + ARGB.green(argb) * 0.587f + ARGB.blue(argb) * 0.114f;
        if (luminance > DARK_TEXT_MAX_LUMINANCE) {
            return argb;
        }

        return ARGB.color(ARGB.alpha(argb), ARGB.red(LIGHT_TEXT_TARGET), ARGB.green(LIGHT_TEXT_TARGET), ARGB.blue(LIGHT_TEXT_TARGET));
    }

    private BlxckoutFXTextColors() {
    }
}
