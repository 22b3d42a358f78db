/*
 * Checks the client config in a fixed order on one booted client: the defaults written at first
 * start, setters that persist at once and keep dark mode and preset in step, and a disk edit
 * picked up on a tick. Each test builds on the state the previous one saved.
 */
package com.lanralio.blxckoutfx.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientConfigTest {
    @TempDir
    static Path gameDir;
    static Path file;

    @BeforeAll
    static void start() throws IOException {
        Main.boot(gameDir);
        file = gameDir.resolve("config/blxckoutfx-client.properties");
    }

    /**
     * Loads properties and closes the given reader; ClientConfigRepairTest uses it too.
     */
    static Properties read(Reader reader) throws IOException {
        Properties properties = new Properties();
        try (reader) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    @Order(1)
    void firstStartWritesEveryDefault() throws IOException {
        // Properties compare as maps, so key order in the file doesn't matter, but every key and
        // value must match.
        assertEquals(read(new StringReader("""
                darkModeEnabled=true
                presetIndex=2
                ae2ThemeEnabled=true
                ae2ThemeMode=Blackout
                inventoryButtonEnabled=true
                inventoryButtonLocked=false
                inventoryButtonPreset=BottomLeft
                inventoryButtonStyle=Classic
                inventoryButtonX=0
                inventoryButtonY=0
                developerMode=false
                lastConfigCategory=OVERVIEW
                """)), read(Files.newBufferedReader(file)));
    }

    @Test
    @Order(2)
    void settersPersistAndKeepDarkModeAndPresetInStep() throws IOException {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        config.setPresetIndex(9);
        // An out-of-range 9 is clamped to 4 and written straight away.
        assertEquals("4", read(Files.newBufferedReader(file)).get("presetIndex"));
        config.setDarkModeEnabled(false);
        Properties off = read(Files.newBufferedReader(file));
        assertEquals("false", off.get("darkModeEnabled"));
        // Dark mode off forces preset 0.
        assertEquals("0", off.get("presetIndex"));
        config.setDarkModeEnabled(true);
        // Turning dark mode back on gives preset 2, not the 4 set before.
        assertEquals("2", read(Files.newBufferedReader(file)).get("presetIndex"));
        config.setPresetIndex(0);
        // The other way round, choosing preset 0 turns dark mode off.
        assertFalse(config.isDarkModeEnabled());

        config.setAe2ThemeMode(BlxckoutFXClientConfig.Ae2ThemeMode.Blxckout);
        config.setInventoryButtonStyle(BlxckoutFXClientConfig.InventoryButtonStyle.Short);
        config.setLastConfigCategory("presets");
        Properties saved = read(Files.newBufferedReader(file));
        assertEquals("Blxckout", saved.get("ae2ThemeMode"));
        assertEquals("Short", saved.get("inventoryButtonStyle"));
        // The category is saved in upper case, so "presets" becomes PRESETS.
        assertEquals("PRESETS", saved.get("lastConfigCategory"));
        // The setter also reaches the AE2 support state.
        assertTrue(BlxckoutFXAe2Support.isBlxckoutAe2ThemeActive());
    }

    @Test
    @Order(3)
    void editOnDiskIsPickedUpAfterATick() throws IOException {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        Files.writeString(file, "developerMode=true\nae2ThemeEnabled=false\n");
        // The write isn't seen until the tick reloads the file.
        assertFalse(config.isDeveloperMode());

        Main.command("tick");

        assertTrue(config.isDeveloperMode());
        assertFalse(BlxckoutFXAe2Support.isAe2ThemeEnabled());
    }
}
