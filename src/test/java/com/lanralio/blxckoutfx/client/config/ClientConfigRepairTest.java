/*
 * Writes a config with bad values before boot, checks that start-up rewrites it repaired and
 * complete, then checks that edits read on a tick keep dark mode and preset together.
 */
package com.lanralio.blxckoutfx.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientConfigRepairTest {
    @Test
    void startRepairsBadValuesAndReadsKeepDarkModeAndPresetInStep(@TempDir Path gameDir) throws Exception {
        Path file = gameDir.resolve("config/blxckoutfx-client.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "presetIndex=9\ninventoryButtonStyle=Huge\nae2ThemeMode=Blxckout\n");

        Main.boot(gameDir);

        Properties repaired = ClientConfigTest.read(Files.newBufferedReader(file));
        // 9 is clamped to 4, the highest preset; an unknown style becomes Classic, a valid mode is
        // kept, and all 12 keys are written.
        assertEquals("4", repaired.get("presetIndex"));
        assertEquals("Classic", repaired.get("inventoryButtonStyle"));
        assertEquals("Blxckout", repaired.get("ae2ThemeMode"));
        assertEquals(12, repaired.size());

        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        Files.writeString(file, "darkModeEnabled=false\npresetIndex=3\n");
        Main.command("tick");
        // Dark mode off forces preset 0 over the file's 3.
        assertEquals(0, config.getPresetIndex());
        Files.writeString(file, "presetIndex=0\n");
        Main.command("tick");
        // With no darkModeEnabled line, preset 0 is read back as 2.
        assertEquals(2, config.getPresetIndex());
    }
}
