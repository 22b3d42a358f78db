/*
 * Checks the dark-mode values that the render hooks read from BlxckoutFXShaders and
 * BlxckoutFXTextColors. Each test loads the client config and then changes its preset or its
 * dark-mode switch; each query reflects the latest setting, with no reload in between. The config
 * belongs to one booted client shared by the whole class, so every test sets the preset it needs
 * before it asserts.
 */
package com.lanralio.blxckoutfx.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Dark-mode state as the render hooks read it, driven through the client config of a booted
 * client.
 */
class BlxckoutFXShadersTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void boot() throws Exception {
        Main.boot(gameDir);
    }

    @Test
    void divideFactorFollowsThePresetAndIsOneWhileDarkModeIsOff() {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        // Divide factors indexed by preset: index 0 gives 1.0 with dark mode reported off, and
        // presets 1 to 4 divide by 2.0, 3.2, 4.3 and 5.5.
        float[] expected = {1.0f, 2.0f, 3.2f, 4.3f, 5.5f};
        for (int preset = 0; preset < expected.length; preset++) {
            config.setPresetIndex(preset);
            assertEquals(expected[preset], BlxckoutFXShaders.getCurrentPresetDivideFactor(), 1e-6f, "preset " + preset);
            assertEquals(preset > 0, BlxckoutFXShaders.isEnabled(), "preset " + preset);
            // Exactly one of the three named-preset checks holds for presets 2, 3 and 4, and none
            // of them holds for presets 0 and 1.
            assertEquals(preset == 2, BlxckoutFXShaders.isBalancedPresetActive(), "preset " + preset);
            assertEquals(preset == 3, BlxckoutFXShaders.isDarkPresetActive(), "preset " + preset);
            assertEquals(preset == 4, BlxckoutFXShaders.isBlxckoutPresetActive(), "preset " + preset);
        }

        // Preset 4 is still set from the last loop pass, so the factor of 1 shows that the switch
        // overrides the preset.
        config.setDarkModeEnabled(false);
        assertFalse(BlxckoutFXShaders.isEnabled());
        assertEquals(1.0f, BlxckoutFXShaders.getCurrentPresetDivideFactor());
    }

    @Test
    void balancedCapLowersStrongerPresetsOnlyInsideItsScope() {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        config.setPresetIndex(1);
        BlxckoutFXRenderContext.enterBalancedCappedDarkening();
        try {
            // Preset 1's factor of 2.0 is below the cap, so the cap leaves it unchanged.
            assertEquals(2.0f, BlxckoutFXShaders.getCurrentPresetDivideFactor(), 1e-6f);
            config.setPresetIndex(4);
            // Preset 4's 5.5 is lowered to 3.2, the factor of preset 2.
            assertEquals(3.2f, BlxckoutFXShaders.getCurrentPresetDivideFactor(), 1e-6f);
        } finally {
            // The exit runs even when an assertion fails, so the capped scope cannot leak into
            // later tests through the static context.
            BlxckoutFXRenderContext.exitBalancedCappedDarkening();
        }
        // Outside the scope, preset 4 gives its full 5.5 again.
        assertEquals(5.5f, BlxckoutFXShaders.getCurrentPresetDivideFactor(), 1e-6f);
    }

    @Test
    void generalTextColourLiftsDarkTextOnlyWhileDarkModeIsOn() {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        config.setPresetIndex(2);
        // Dark gray 0x404040 at alpha 0x80 is lifted to light gray 0xE0E0E0, and the alpha byte is
        // kept.
        assertEquals(0x80E0E0E0, BlxckoutFXTextColors.adjustGeneralTextColor(0x80404040, true, false));
        // With the third flag set, or with the second flag cleared in the next line, the colour
        // comes back unchanged.
        assertEquals(0xFF404040, BlxckoutFXTextColors.adjustGeneralTextColor(0xFF404040, true, true));
        assertEquals(0xFF404040, BlxckoutFXTextColors.adjustGeneralTextColor(0xFF404040, false, false));
        // The lighter 0x909090 is not lifted, so only darker text is changed.
        assertEquals(0xFF909090, BlxckoutFXTextColors.adjustGeneralTextColor(0xFF909090, true, false));

        config.setDarkModeEnabled(false);
        assertEquals(0xFF404040, BlxckoutFXTextColors.adjustGeneralTextColor(0xFF404040, true, false));
    }
}
