/*
 * Checks three helpers against the booted test client: translation lookup with its bundled
 * fallbacks, the runtime-platform probe, and colour darkening. The platform test marks the runtime
 * as Fabric, a static setting that stays until markNeoForgeRuntime is called again.
 */
package com.lanralio.blxckoutfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralio.blxckoutfx.client.BlxckoutFXI18n;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXColorUtil;
import com.lanralio.blxckoutfx.platform.BlxckoutFXPlatform;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlxckoutFXHelpersTest {
    @Test
    void i18nUsesTheLanguageTableThenTheBundledFallbacks(@TempDir Path gameDir) throws IOException {
        Main.boot(gameDir);
        assertEquals("Hello Steve", BlxckoutFXI18n.format("bfxtest.greeting", "Steve"));
        // The key is not in the language table, so the bundled "Only %d left" fallback is
        // formatted with 3.
        assertEquals("Only 3 left", BlxckoutFXI18n.format("bfxtest.fallback", 3));
        // Arguments that don't fit the fallback leave it raw; an unknown key comes back as is.
        assertEquals("Only %d left", BlxckoutFXI18n.format("bfxtest.fallback", "three"));
        assertEquals("bfxtest.unknown", BlxckoutFXI18n.format("bfxtest.unknown"));
    }

    @Test
    void platformIsProbedUntilMarked() {
        assertTrue(BlxckoutFXPlatform.isNeoForgeRuntime());
        assertFalse(BlxckoutFXPlatform.isFabricRuntime());
        BlxckoutFXPlatform.markFabricRuntime();
        assertTrue(BlxckoutFXPlatform.isFabricRuntime());
        assertFalse(BlxckoutFXPlatform.isNeoForgeRuntime());
    }

    @Test
    void darkenColorDividesChannelsAndNeverBrightens() {
        // Alpha stays 0x80; each colour channel is divided by 2 and rounded, so 0xFF (127.5) gives
        // 0x80, 0x80 gives 0x40 and 0x40 gives 0x20.
        assertEquals(0x80804020, BlxckoutFXColorUtil.darkenColor(0x80FF8040, 2.0f));
        // A factor below 1 leaves the colour unchanged.
        assertEquals(0x80FF8040, BlxckoutFXColorUtil.darkenColor(0x80FF8040, 0.5f));
    }
}
