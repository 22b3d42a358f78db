/*
 * Reports which JourneyMap screen is open and whether its current theme is Purist, without
 * compiling against JourneyMap. Screens are recognised by the class name of the screen currently
 * shown. The theme name is read through reflection on ThemeLoader.getCurrentTheme and the theme's
 * public name field. The getter is looked up once and cached in two volatile fields. Any
 * reflection or linkage failure yields an empty name, so the Purist check then reads false.
 * shouldBypassThemeButtonDarkening joins both checks and is true only on the fullscreen map with a
 * non-Purist theme.
 */
package com.lanralio.blxckoutfx.client.integration.journeymap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class BlxckoutFXJourneyMapThemeSupport {
    private static final String JOURNEYMAP_FULLSCREEN_CLASS = "journeymap.client.ui.fullscreen.Fullscreen";
    private static final String JOURNEYMAP_OPTION_SCREEN_PREFIX = "journeymap.client.ui.option.";
    private static final String JOURNEYMAP_WAYPOINT_MANAGER_SCREEN_PREFIX = "journeymap.client.ui.waypointmanager.";
    private static final String THEME_LOADER_CLASS = "journeymap.client.io.ThemeLoader";
    private static final String PURIST_THEME_NAME = "Purist";
    /**
     * Normalised once, so a theme named " PURIST " still matches.
     */
    private static final String PURIST_THEME_NAME_NORMALIZED = normalizeThemeName(PURIST_THEME_NAME);

    private static volatile Method currentThemeGetter;
    /**
     * Set even when the lookup throws, so a missing class is tried only once and later lookups
     * return null.
     */
    private static volatile boolean currentThemeGetterResolved;

    public static boolean isPuristThemeActive() {
        return PURIST_THEME_NAME_NORMALIZED.equals(normalizeThemeName(getCurrentThemeName()));
    }

    public static boolean shouldBypassThemeButtonDarkening() {
        return isJourneyMapFullscreen() && !isPuristThemeActive();
    }

    public static boolean isWaypointManagerScreen() {
        return currentScreenClassName().startsWith(JOURNEYMAP_WAYPOINT_MANAGER_SCREEN_PREFIX);
    }

    public static boolean isOptionScreen() {
        return currentScreenClassName().startsWith(JOURNEYMAP_OPTION_SCREEN_PREFIX);
    }

    public static boolean shouldDarkenOptionUi() {
        return isOptionScreen() || isWaypointManagerScreen();
    }

    private static String currentScreenClassName() {
        Screen screen = Minecraft.getInstance().gui.screen();
        // An empty name for no screen makes the startsWith checks false without separate null
        // checks.
        return screen == null ? "" : screen.getClass().getName();
    }

    private static String getCurrentThemeName() {
        try {
            Method getCurrentTheme = getCurrentThemeGetter();
            if (getCurrentTheme == null) {
                return "";
            }

            // Called with a null receiver, as for a static method.
            Object theme = getCurrentTheme.invoke(null);
            return getThemeName(theme);
        } catch (ReflectiveOperationException | LinkageError exception) {
            return "";
        }
    }

    private static Method getCurrentThemeGetter() throws ReflectiveOperationException {
        // This fast path skips the lock once resolved; the volatile flag makes the cached method
        // visible across threads.
        if (currentThemeGetterResolved) {
            return currentThemeGetter;
        }

        synchronized (BlxckoutFXJourneyMapThemeSupport.class) {
            if (!currentThemeGetterResolved) {
                try {
                    currentThemeGetter = Class.forName(THEME_LOADER_CLASS).getMethod("getCurrentTheme");
                } finally {
                    // Runs even if forName or getMethod throws; that exception still reaches this
                    // call's caller, and later calls return the null getter.
                    currentThemeGetterResolved = true;
                }
            }
        }
        return currentThemeGetter;
    }

    private static String getThemeName(Object theme) {
        if (theme == null) {
            return "";
        }

        try {
            // getField finds only public fields, including inherited ones.
            Field nameField = theme.getClass().getField("name");
            Object value = nameField.get(theme);
            if (value != null) {
                return value.toString();
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Fall back to the theme object's toString below.
        }

        // A non-null theme without a usable name field falls back to its toString.
        return String.valueOf(theme);
    }

    private static String normalizeThemeName(String themeName) {
        // Locale.ROOT keeps lowercasing independent of the user's default locale.
        return themeName == null ? "" : themeName.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean isJourneyMapFullscreen() {
        Screen screen = Minecraft.getInstance().gui.screen();
        // This is an exact class match, unlike the prefix checks for option and waypoint screens,
        // so subclasses do not count.
        return screen != null
                && JOURNEYMAP_FULLSCREEN_CLASS.equals(screen.getClass().getName());
    }

    private BlxckoutFXJourneyMapThemeSupport() {
    }
}
