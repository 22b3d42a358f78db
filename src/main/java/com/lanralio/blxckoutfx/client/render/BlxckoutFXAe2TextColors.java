/*
 * Recolours text drawn on AE2 screens for the two AE2 theme modes. adjustThemeTextColor acts only
 * when the Blxckout AE2 theme and the shaders are both enabled. It leaves reddish alert colours
 * alone, then tints bluish text toward navy under the Blxckout preset, or flattens other text to
 * light gray. adjustBlackoutTextColor makes no such checks: it maps text to near-white and alerts
 * to bright or dark red, and keeps tooltip and dark colours. Luminance uses weights 0.299, 0.587
 * and 0.114 on 0–255 channels.
 */
package com.lanralio.blxckoutfx.client.render;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;

import net.minecraft.util.ARGB;

public final class BlxckoutFXAe2TextColors {
    private static final int GRAY_TARGET_MIN = 170;
    private static final int GRAY_TARGET_MAX_OFFSET = 56;
    private static final int NAVY_TARGET = 0x6F82C8;
    private static final float NAVY_TARGET_LUMINANCE = 132.0f;
    private static final float NAVY_MIX_AMOUNT = 0.24f;

    private static final int BLACKOUT_TEXT_TARGET = 0xECECEC;
    private static final int BLACKOUT_ALERT_TEXT_TARGET = 0xFC0000;
    private static final int BLACKOUT_ALERT_SHADOW_TARGET = 0x3E0000;

    public static int adjustThemeTextColor(int argb) {
        if (!BlxckoutFXAe2Support.isBlxckoutThemeActive() || !BlxckoutFXShaders.isEnabled()) {
            return argb;
        }

        if (isAlertColor(argb)) {
            return argb;
        }

        if (BlxckoutFXShaders.isBlxckoutPresetActive()) {
            return adjustNavy(argb);
        }

        return adjustGray(argb);
    }

    public static int adjustBlackoutTextColor(int argb) {
        int alpha = ARGB.alpha(argb);
        int rgb = argb & 0x00FFFFFF;
        // Zero alpha with a nonzero colour becomes opaque, so 0x00FFAA00 turns into 0xFFFFAA00; an
        // all-zero value keeps alpha 0 and ends at the default target.
        if (alpha == 0 && rgb != 0) {
            alpha = 0xFF;
        }

        // These four exact RGB values keep their colour and may only gain alpha.
        if (isInventoryButtonTooltipColor(rgb)) {
            return ARGB.color(alpha, ARGB.red(rgb), ARGB.green(rgb), ARGB.blue(rgb));
        }

        if (isAlertColor(argb)) {
            // Dark reds become the shadow red and others the bright red; 0x5A0000 has red 90 ≤ 96,
            // so it takes the shadow target.
            int target = isDarkRedPass(rgb) ? BLACKOUT_ALERT_SHADOW_TARGET : BLACKOUT_ALERT_TEXT_TARGET;
            return ARGB.color(alpha, ARGB.red(target), ARGB.green(target), ARGB.blue(target));
        }

        // Nonzero dark colours keep their RGB; for example 0x303030 has luminance 48.
        if (rgb != 0 && getLuminance(argb) <= 64.0f) {
            return ARGB.color(alpha, ARGB.red(argb), ARGB.green(argb), ARGB.blue(argb));
        }

        return ARGB.color(alpha, ARGB.red(BLACKOUT_TEXT_TARGET), ARGB.green(BLACKOUT_TEXT_TARGET), ARGB.blue(BLACKOUT_TEXT_TARGET));
    }

    private static boolean isAlertColor(int argb) {
        int red = ARGB.red(argb);
        int green = ARGB.green(argb);
        int blue = ARGB.blue(argb);
        // 0xFF5555 qualifies because 255 ≥ 85+28, while 0x5A4040 fails because 90 < 64+28.
        return red >= 0x5A
                && red >= green + 28
                && red >= blue + 28;
    }

    private static boolean isInventoryButtonTooltipColor(int rgb) {
        return rgb == 0xAAAAAA
                || rgb == 0xFFFFFF
                || rgb == 0xFFAA00
                || rgb == 0x616161;
    }

    private static int adjustGray(int argb) {
        // Pure black is returned unchanged, including its alpha.
        if ((argb & 0x00FFFFFF) == 0) {
            return argb;
        }

        int alpha = ARGB.alpha(argb);
        int red = ARGB.red(argb);
        int green = ARGB.green(argb);
        int blue = ARGB.blue(argb);

        float luminance = red * 0.299f + green * 0.587f + blue * 0.114f;
        int max = Math.max(red, Math.max(green, blue));
        // For 0x404040, luminance is 64 and max+56 is 120, so the floor of 170 wins; 0xC0C0C0
        // gives 248; results cap at 255.
        int target = Math.min(255, Math.max(GRAY_TARGET_MIN, Math.max(Math.round(luminance), max + GRAY_TARGET_MAX_OFFSET)));

        return ARGB.color(alpha, target, target, target);
    }

    private static int adjustNavy(int argb) {
        int alpha = ARGB.alpha(argb);
        int red = ARGB.red(argb);
        int green = ARGB.green(argb);
        int blue = ARGB.blue(argb);

        // Only clearly blue colours pass: blue must exceed red by 10 and green by 8, and be at
        // least 48.
        if (blue < red + 10 || blue < green + 8 || blue < 48) {
            return argb;
        }

        float luminance = red * 0.299f + green * 0.587f + blue * 0.114f;
        if (luminance >= NAVY_TARGET_LUMINANCE) {
            return argb;
        }

        // Scales brightness up to luminance 132, with Math.max guarding against division by zero.
        // For 0x202060, luminance ≈ 39.3 and scale ≈ 3.36, giving 107, 107 and 255 after the cap.
        float scale = NAVY_TARGET_LUMINANCE / Math.max(1.0f, luminance);
        red = Math.min(255, Math.round(red * scale));
        green = Math.min(255, Math.round(green * scale));
        blue = Math.min(255, Math.round(blue * scale));

        // Moves each channel 24% toward 0x6F82C8; the example becomes 108, 113 and 242.
        red = mixChannel(red, ARGB.red(NAVY_TARGET));
        green = mixChannel(green, ARGB.green(NAVY_TARGET));
        blue = mixChannel(blue, ARGB.blue(NAVY_TARGET));

        return ARGB.color(alpha, red, green, blue);
    }

    private static int mixChannel(int from, int to) {
        return Math.round(from + (to - from) * NAVY_MIX_AMOUNT);
    }

    private static boolean isDarkRedPass(int rgb) {
        return getLuminance(rgb) <= 64.0f || ARGB.red(rgb) <= 96;
    }

    private static float getLuminance(int argb) {
        return ARGB.red(argb) * 0.299f + ARGB.green(argb) * 0.587f + ARGB.blue(argb) * 0.114f;
    }

    private BlxckoutFXAe2TextColors() {
    }
}
