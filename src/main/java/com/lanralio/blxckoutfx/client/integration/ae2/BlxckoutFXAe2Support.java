/*
 * Classifies screens and texture atlases as belonging to AE2 or one of its addons, and holds the
 * client's AE2 theme switch and mode for render code to query. Screens match by the prefix of
 * their fully qualified class name, and textures by exact namespace. The two static fields are
 * filled by syncFromConfig or the setters and read by the theme checks. Until one of those runs,
 * the theme counts as enabled in Blackout mode.
 */
package com.lanralio.blxckoutfx.client.integration.ae2;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public final class BlxckoutFXAe2Support {
    /**
     * Tested with startsWith against the full class name, so classes in subpackages of these
     * packages match too.
     */
    private static final String[] AE2_SCREEN_CLASS_PREFIXES = {
            "appeng.",
            "com.glodblock.github.extendedae.",
            "de.mari_023.ae2wtlib.",
            "net.pedroksl.advanced_ae.",
            "gripe._90.megacells."
    };
    /**
     * Compared for exact equality with the atlas namespace; there is no prefix matching here.
     */
    private static final String[] AE2_TEXTURE_NAMESPACES = {
            "ae2",
            "appliedenergistics2",
            "extendedae",
            "ae2wtlib",
            "advanced_ae",
            "megacells"
    };

    private static boolean themeEnabled = true;
    /**
     * With this default, the Blxckout checks report false until config or a setter selects
     * Blxckout.
     */
    private static BlxckoutFXClientConfig.Ae2ThemeMode themeMode = BlxckoutFXClientConfig.Ae2ThemeMode.Blackout;

    public static void syncFromConfig(BlxckoutFXClientConfig config) {
        themeEnabled = config.isAe2ThemeEnabled();
        themeMode = config.getAe2ThemeMode();
    }

    public static boolean isAe2Screen(Screen screen) {
        if (screen == null) {
            return false;
        }

        String className = screen.getClass().getName();
        for (String prefix : AE2_SCREEN_CLASS_PREFIXES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A crafting terminal of AE2 or an addon: an AE2 screen whose class's simple name contains
     * "CraftingTerm".
     */
    public static boolean isAe2CraftingTermScreenLike(Screen screen) {
        // The && short-circuits, so a null screen returns false before getClass runs.
        return isAe2Screen(screen) && screen.getClass().getSimpleName().contains("CraftingTerm");
    }

    public static boolean isAe2Texture(Identifier atlasLocation) {
        if (atlasLocation == null) {
            return false;
        }

        String namespace = atlasLocation.getNamespace();
        for (String ae2Namespace : AE2_TEXTURE_NAMESPACES) {
            if (ae2Namespace.equals(namespace)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAe2ThemeEnabled() {
        return themeEnabled;
    }

    public static boolean isBlxckoutAe2ThemeActive() {
        return themeEnabled && themeMode == BlxckoutFXClientConfig.Ae2ThemeMode.Blxckout;
    }

    public static boolean isBlackoutAe2ThemeActive() {
        return themeEnabled && themeMode == BlxckoutFXClientConfig.Ae2ThemeMode.Blackout;
    }

    /**
     * This and shouldDarkenAe2Screen both delegate to isBlxckoutAe2ThemeActive, so darkening needs
     * the theme enabled and Blxckout mode.
     */
    public static boolean isBlxckoutThemeActive() {
        return isBlxckoutAe2ThemeActive();
    }

    public static boolean shouldDarkenAe2Screen() {
        return isBlxckoutAe2ThemeActive();
    }

    public static void setAe2ThemeMode(BlxckoutFXClientConfig.Ae2ThemeMode mode) {
        // A null mode falls back to Blackout rather than leaving the mode unset.
        themeMode = mode == null ? BlxckoutFXClientConfig.Ae2ThemeMode.Blackout : mode;
    }

    public static void setAe2ThemeEnabled(boolean enabled) {
        themeEnabled = enabled;
    }

    private BlxckoutFXAe2Support() {
    }
}
