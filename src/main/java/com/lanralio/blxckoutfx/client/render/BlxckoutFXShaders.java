package com.lanralio.blxckoutfx.client.render;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;

/**
 * Dark-mode state as the render hooks see it: whether darkening is on, which preset is active,
 * and how strongly the current preset divides colours.
 */
public final class BlxckoutFXShaders {
    private static final int SOFT_PRESET = 1;
    private static final int BALANCED_PRESET = 2;
    private static final int DARK_PRESET = 3;
    private static final int BLXCKOUT_PRESET = 4;

    /**
     * Divide factors by preset index, the same table the preset preview uses: off, soft,
     * balanced, dark, blxckout.
     */
    private static final float[] PRESET_DIVIDE_FACTORS = {1.0F, 2.0F, 3.2F, 4.3F, 5.5F};

    private BlxckoutFXShaders() {
    }

    public static boolean isEnabled() {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        return config.isDarkModeEnabled() && config.getPresetIndex() > 0;
    }

    public static boolean isBlxckoutPresetActive() {
        return isPresetActive(BLXCKOUT_PRESET);
    }

    public static boolean isBalancedPresetActive() {
        return isPresetActive(BALANCED_PRESET);
    }

    public static boolean isDarkPresetActive() {
        return isPresetActive(DARK_PRESET);
    }

    /**
     * Returns 1.0 (no darkening) while dark mode is off. Inside a balanced-capped scope the
     * factor never goes above the balanced preset's, so dark and blxckout darken like balanced.
     */
    public static float getCurrentPresetDivideFactor() {
        if (!isEnabled()) {
            return PRESET_DIVIDE_FACTORS[0];
        }

        int index = Math.max(SOFT_PRESET, Math.min(BlxckoutFXClientConfig.load().getPresetIndex(), BLXCKOUT_PRESET));
        float factor = PRESET_DIVIDE_FACTORS[index];
        if (BlxckoutFXRenderContext.isBalancedCappedDarkeningActive()) {
            return Math.min(factor, PRESET_DIVIDE_FACTORS[BALANCED_PRESET]);
        }
        return factor;
    }

    private static boolean isPresetActive(int presetIndex) {
        return isEnabled() && BlxckoutFXClientConfig.load().getPresetIndex() == presetIndex;
    }
}
