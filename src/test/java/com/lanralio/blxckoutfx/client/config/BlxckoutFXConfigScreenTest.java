package com.lanralio.blxckoutfx.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralio.blxckoutfx.client.config.widget.SidebarWidget;
import com.lanralio.blxckoutfx.platform.BlxckoutFXPlatform;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the config screen in the stand-in client (960x540, GUI scale 1). The panel then sits at
 * 75,38 (810x464): sidebar categories at x 150, y 156/200/228/272/316; search box at 150,100; the
 * first setting row's control at y 138 (toggle at x 852, dropdown main area at x 800, arrow at
 * x 860, popup options from y 153 in 14 px steps); Cancel at 770,487 and Done at 840,487.
 */
class BlxckoutFXConfigScreenTest {
    private static final String OVERVIEW = "click 150 156";
    private static final String PRESETS = "click 150 200";
    private static final String INVENTORY_BUTTON = "click 150 228";
    private static final String AE2 = "click 150 272";
    private static final String SEARCH = "click 150 100";
    private static final String FIRST_TOGGLE = "click 852 138";
    private static final String FIRST_DROPDOWN = "click 800 138";

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void boot() throws IOException {
        Main.boot(gameDir);
    }

    private static BlxckoutFXConfigScreen open(Screen parent) throws IOException {
        BlxckoutFXConfigScreen screen = new BlxckoutFXConfigScreen(parent);
        Minecraft.getInstance().setScreen(screen);
        Main.command("tick");
        return screen;
    }

    private static void run(String... commands) throws IOException {
        for (String command : commands) {
            Main.command(command);
        }
    }

    private static String value(String key) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(gameDir.resolve("config/blxckoutfx-client.properties"))) {
            properties.load(reader);
        }
        return properties.getProperty(key);
    }

    private static int pixel(int x, int y) {
        return Main.frame().getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void categorySelectionIsSavedAtOnceAndReopened() throws IOException {
        open(null);
        run(PRESETS);
        assertEquals("PRESETS", value("lastConfigCategory"));
        run(INVENTORY_BUTTON);
        assertEquals("INVENTORY_BUTTON", value("lastConfigCategory"));

        // Reopened on the saved category: the first control is the inventory button toggle.
        open(null);
        String enabled = value("inventoryButtonEnabled");
        run(FIRST_TOGGLE);
        assertNotEquals(enabled, value("inventoryButtonEnabled"));
        run(FIRST_TOGGLE);
        assertEquals(enabled, value("inventoryButtonEnabled"));
    }

    @Test
    void searchTypingBackspaceEscapeAndNoMatch() throws IOException {
        Screen screen = open(null);
        // Any click outside the search box takes its focus, so each edit starts with a click on it.
        run(OVERVIEW, SEARCH, "type lock", FIRST_TOGGLE);
        // The only matching row is the button lock.
        assertEquals("true", value("inventoryButtonLocked"));
        run(FIRST_TOGGLE);

        // Backspace to blank shows the selected category again (Overview: dark mode first).
        String dark = value("darkModeEnabled");
        run(SEARCH, "key 259", "key 259", "key 259", "key 259", FIRST_TOGGLE);
        assertNotEquals(dark, value("darkModeEnabled"));
        run(FIRST_TOGGLE);

        // A query with no match shows one text-only row: nothing to click where a control was.
        run(SEARCH, "type zzq", FIRST_TOGGLE);
        assertEquals(dark, value("darkModeEnabled"));
        assertEquals("false", value("inventoryButtonLocked"));

        // A category-name match lists all its rows: "integrations" names the AE2 group only.
        String mode = value("ae2ThemeMode");
        run(SEARCH, "key 259", "key 259", "key 259", "type integrations", FIRST_DROPDOWN);
        assertNotEquals(mode, value("ae2ThemeMode"));

        // Escape leaves the search box (later typing does not reach the query), a second closes.
        run(SEARCH, "key 256", "type zzq", FIRST_DROPDOWN);
        assertEquals(mode, value("ae2ThemeMode"));
        assertSame(screen, Minecraft.getInstance().screen);
        run("key 256");
        assertNotEquals(screen, Minecraft.getInstance().screen);
    }

    @Test
    void toggleAndDropdownWriteTheConfig() throws IOException {
        open(null);
        run(OVERVIEW);
        boolean dark = Boolean.parseBoolean(value("darkModeEnabled"));
        if (dark) {
            run(FIRST_TOGGLE);
        }
        assertEquals("false", value("darkModeEnabled"));
        assertEquals("0", value("presetIndex"));

        // Cycle forward (left) and back (right), then pick from the popup.
        run(PRESETS, FIRST_DROPDOWN);
        assertEquals("1", value("presetIndex"));
        assertEquals("true", value("darkModeEnabled"));
        run("click 800 138 1");
        assertEquals("0", value("presetIndex"));
        run("click 860 138", "click 800 195");
        assertEquals("3", value("presetIndex"));
        assertEquals("true", value("darkModeEnabled"));

        // On NeoForge the AE2 mode cycles; on Fabric it is disabled under a warning, which
        // pushes the row down to y 186.
        String mode = value("ae2ThemeMode");
        run(AE2, FIRST_DROPDOWN);
        assertNotEquals(mode, value("ae2ThemeMode"));
        mode = value("ae2ThemeMode");
        BlxckoutFXPlatform.markFabricRuntime();
        try {
            open(null);
            run("click 800 186", "click 860 186", "click 800 200", FIRST_DROPDOWN);
            assertEquals(mode, value("ae2ThemeMode"));
        } finally {
            BlxckoutFXPlatform.markNeoForgeRuntime();
        }
    }

    @Test
    void doneWritesLocalValuesAndCancelPutsBackOpenedValues() throws IOException {
        run("open inventory");
        Screen parent = Minecraft.getInstance().screen;
        open(parent);
        int shown = BlxckoutFXClientConfig.load().getPresetIndex();
        BlxckoutFXClientConfig.load().setPresetIndex(shown == 4 ? 1 : 4);
        run("click 840 487");
        assertSame(parent, Minecraft.getInstance().screen);
        assertEquals(String.valueOf(shown), value("presetIndex"));

        // The controls write at once; Cancel puts back what the screen opened with, except the
        // chosen category.
        open(parent);
        run(PRESETS, FIRST_DROPDOWN);
        assertNotEquals(String.valueOf(shown), value("presetIndex"));
        run("click 770 487");
        assertSame(parent, Minecraft.getInstance().screen);
        assertEquals(String.valueOf(shown), value("presetIndex"));
        assertEquals("PRESETS", value("lastConfigCategory"));
    }

    @Test
    void hiddenRowsTakeNoClicks() throws IOException {
        // Scrolled 88 px, the dark mode row is above the list; a section header is where its
        // toggle was.
        open(null);
        String dark = value("darkModeEnabled");
        run(SEARCH, "type e", "scroll 600 300 -4", FIRST_TOGGLE);
        assertEquals(dark, value("darkModeEnabled"));

        // A 238 px sidebar lists 100 px: Inventory Button (88..112) is cut at 100, where the
        // footer icons start 10 px lower.
        List<Object> pressed = new ArrayList<>();
        SidebarWidget sidebar = new SidebarWidget(0, 0, 200, 238, List.of(BlxckoutFXConfigScreen.Category.values()),
                BlxckoutFXConfigScreen.Category.OVERVIEW, pressed::add, search -> { }, () -> pressed.add("discord"), () -> { }, () -> { });
        assertFalse(sidebar.mouseClicked(100, 195, 0));
        assertTrue(sidebar.mouseClicked(57, 200, 0));
        assertEquals(List.of("discord"), pressed);
        // Scrolled 18 px, Overview (16..40) starts 2 px above the list top at 90.
        sidebar.mouseScrolled(100, 120, -1);
        assertFalse(sidebar.mouseClicked(100, 89, 0));
        assertTrue(sidebar.mouseClicked(100, 91, 0));
        assertEquals(List.of("discord", BlxckoutFXConfigScreen.Category.OVERVIEW), pressed);
    }

    @Test
    void presetPreviewTabsSwitch() throws IOException {
        open(null);
        run(PRESETS);
        // A point inside the GUI tab's mock container frame, clear of the Buttons tab's samples.
        int gui = pixel(407, 238);
        run("click 385 197");
        assertNotEquals(gui, pixel(407, 238));
        run("click 325 197");
        assertEquals(gui, pixel(407, 238));
    }
}
