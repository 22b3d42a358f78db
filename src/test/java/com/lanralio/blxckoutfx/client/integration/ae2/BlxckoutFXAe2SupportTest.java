/*
 * Checks the AE2 support helpers and the AE2 text colour adjusters on a booted client, setting the
 * theme flags directly through the static setters. themeTextTurnsGrayOrNavyByPreset also changes
 * the preset through the shared config.
 */
package com.lanralio.blxckoutfx.client.integration.ae2;

import static com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support.*;
import static com.lanralio.blxckoutfx.client.render.BlxckoutFXAe2TextColors.adjustBlackoutTextColor;
import static com.lanralio.blxckoutfx.client.render.BlxckoutFXAe2TextColors.adjustThemeTextColor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;
import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig.Ae2ThemeMode;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlxckoutFXAe2SupportTest {
    @BeforeAll
    static void boot(@TempDir Path gameDir) throws IOException {
        Main.boot(gameDir);
    }

    @Test
    void ae2ScreensAndTexturesAreKnownByName() throws IOException {
        Main.command("open ae2");
        // The ae2 screen passes the AE2 check, a chest doesn't, and null is false.
        assertTrue(isAe2Screen(Minecraft.getInstance().screen));
        Main.command("open chest");
        assertFalse(isAe2Screen(Minecraft.getInstance().screen));
        assertFalse(isAe2Screen(null));
        // Textures from the megacells namespace count as AE2.
        assertTrue(isAe2Texture(Identifier.fromNamespaceAndPath("megacells", "textures/gui/cell.png")));
        // Namespaces match whole, never by prefix.
        assertFalse(isAe2Texture(Identifier.fromNamespaceAndPath("ae2_extra", "textures/gui/cell.png")));
        assertFalse(isAe2Texture(null));
    }

    @Test
    void onlyTheEnabledBlxckoutModeDarkensAe2Screens() {
        setAe2ThemeEnabled(true);
        setAe2ThemeMode(null);
        // A null mode counts as Blackout, which doesn't darken AE2 screens; only Blxckout does.
        assertTrue(isBlackoutAe2ThemeActive());
        assertFalse(shouldDarkenAe2Screen());
        setAe2ThemeMode(Ae2ThemeMode.Blxckout);
        assertTrue(shouldDarkenAe2Screen());
        setAe2ThemeEnabled(false);
        // Disabled, neither mode is active.
        assertFalse(isBlxckoutAe2ThemeActive() || isBlackoutAe2ThemeActive());
    }

    @Test
    void themeTextTurnsGrayOrNavyByPreset() {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        config.setPresetIndex(2);
        setAe2ThemeEnabled(true);
        setAe2ThemeMode(Ae2ThemeMode.Blxckout);
        assertEquals(0xFFAAAAAA, adjustThemeTextColor(0xFF404040));
        // Preset 2 with Blxckout: dark gray 0x404040 turns light gray 0xAAAAAA, and red 0xFF5555
        // is left alone.
        assertEquals(0xFFFF5555, adjustThemeTextColor(0xFFFF5555));

        config.setPresetIndex(4);
        setAe2ThemeMode(Ae2ThemeMode.Blxckout);
        // Preset 4 maps navy 0x000080 to 0x1B1FF2 and leaves dark gray as it is.
        assertEquals(0xFF1B1FF2, adjustThemeTextColor(0xFF000080));
        assertEquals(0xFF404040, adjustThemeTextColor(0xFF404040));

        setAe2ThemeMode(Ae2ThemeMode.Blackout);
        assertEquals(0xFF000080, adjustThemeTextColor(0xFF000080));
        config.setPresetIndex(0);
        setAe2ThemeMode(Ae2ThemeMode.Blxckout);
        // Blackout mode, or preset 0 with Blxckout, leaves navy unchanged.
        assertEquals(0xFF000080, adjustThemeTextColor(0xFF000080));
    }

    @Test
    void blackoutTextIsLightExceptDarkTooltipAndAlertColours() {
        // 0x202020 is kept dark and made opaque, while zero, black and 0x80808080 become 0xECECEC
        // and keep their own alpha byte (0x00, 0xFF, 0x80).
        assertEquals(0xFF202020, adjustBlackoutTextColor(0x202020));
        assertEquals(0x00ECECEC, adjustBlackoutTextColor(0));
        assertEquals(0xFFECECEC, adjustBlackoutTextColor(0xFF000000));
        assertEquals(0x80ECECEC, adjustBlackoutTextColor(0x80808080));
        // 0xFFAA00 keeps its colour and gains full alpha; 0xFF5555 becomes 0xFC0000 and 0x5A1010
        // becomes 0x3E0000.
        assertEquals(0xFFFFAA00, adjustBlackoutTextColor(0xFFAA00));
        assertEquals(0xFFFC0000, adjustBlackoutTextColor(0xFFFF5555));
        assertEquals(0xFF3E0000, adjustBlackoutTextColor(0xFF5A1010));
    }
}
