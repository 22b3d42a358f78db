/*
 * Finds the inventory preset button only through rendered frames and the saved properties file:
 * bounds() diffs a screen drawn with the button off and on, pixels() and differing() compare
 * areas, and file() rereads what the config persisted. All tests share one booted client, one
 * config instance and a running count of presses that reached a later listener, and defaults()
 * resets the settings they change before each test. bounds() leaves the button enabled and the
 * named screen open, and the clicks that follow act on that screen.
 */
package com.lanralio.blxckoutfx.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;
import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig.InventoryButtonPreset;
import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig.InventoryButtonStyle;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.client.main.Main;
import net.minecraftforge.common.MinecraftForge;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The inventory preset button, driven through the stand-in client; where it sits is read off the
 * frame (the pixels that change when it is switched off).
 */
class InventoryPresetButtonTest
{
    @TempDir
    static Path gameDir;

    private static BlxckoutFXClientConfig config;
    /** Presses that got past the mod's handler (it cancels those it takes). */
    private static int pressesNotTaken;

    @BeforeAll
    static void boot() throws IOException
    {
        Main.boot(gameDir);
        config = BlxckoutFXClientConfig.load();
        // Registered once, so the count runs across tests; each test compares it before and after
        // a press rather than using its value.
        MinecraftForge.EVENT_BUS.addListener((ScreenEvent.MouseButtonPressed.Pre event) -> pressesNotTaken++);
    }

    @BeforeEach
    void defaults()
    {
        config.setInventoryButtonEnabled(true);
        config.setInventoryButtonLocked(false);
        config.setInventoryButtonPreset(InventoryButtonPreset.BottomLeft);
        config.setInventoryButtonStyle(InventoryButtonStyle.Classic);
        // Preset 2 is the starting point the click tests count from: one click gives 3.
        config.setPresetIndex(2);
    }

    @Test
    void shownOnInventoryAndAe2OnlyWhileEnabled() throws IOException
    {
        // With BottomLeft and Classic on the 960x540 frame the button is 95x20 with a 4 px margin:
        // y = 540 - 20 - 4 = 516.
        assertEquals(new Rectangle(4, 516, 95, 20), bounds("inventory"));
        // No button is drawn on a chest screen, so nothing differs and bounds() returns null.
        assertNull(bounds("chest"));
        // On an AE2 screen the AE2 icon takes the place of the FX glyphs.
        BufferedImage inventory = pixels(bounds("inventory"));
        assertEquals(new Rectangle(4, 516, 95, 20), bounds("ae2"));
        // bounds() left the AE2 screen open, so this reads the AE2 button's pixels in the same
        // box.
        assertNotEquals(0, differing(inventory, pixels(new Rectangle(4, 516, 95, 20))));

        config.setInventoryButtonEnabled(false);
        Main.command("open inventory");
        int notTaken = pressesNotTaken;
        Main.command("click 10 525");
        assertEquals("2", file().getProperty("presetIndex"));
        // With the button off, the click leaves preset 2 and the press reaches the counting
        // listener.
        assertEquals(notTaken + 1, pressesNotTaken);
    }

    @Test
    void clickCyclesPresetAndLabelFollows() throws IOException
    {
        // The mouse rests off the button (no hover) whenever its pixels are compared.
        Main.command("click 900 100");
        Rectangle button = bounds("inventory");
        BufferedImage balanced = pixels(button);
        Main.command("click 10 525");
        assertEquals("3", file().getProperty("presetIndex"));
        Main.command("click 900 100");
        BufferedImage clicked = pixels(button);
        config.setPresetIndex(3);
        Main.command("open inventory");
        // Setting preset 3 directly draws the same button as clicking to it, so the label follows
        // the index.
        assertEquals(0, differing(clicked, pixels(button)));
        assertNotEquals(0, differing(balanced, clicked));

        config.setPresetIndex(4);
        Main.command("open inventory");
        Main.command("click 10 525");
        // From 4, the last preset, a click wraps to 0, and 0 is saved together with dark mode off.
        assertEquals("0", file().getProperty("presetIndex"));
        assertEquals("false", file().getProperty("darkModeEnabled"));
    }

    @Test
    void dragSavesCustomPositionAndShortPressIsClick() throws IOException
    {
        bounds("inventory");
        int notTaken = pressesNotTaken;
        Main.command("press 10 525");
        // The press alone is already taken by the handler, so the count doesn't move.
        assertEquals(notTaken, pressesNotTaken);
        Main.command("drag 11 524");
        Main.command("release 11 524");
        // A 1 px move is still a click: the preset goes from 2 to 3 and the position preset stays
        // BottomLeft.
        assertEquals("3", file().getProperty("presetIndex"));
        assertEquals("BottomLeft", file().getProperty("inventoryButtonPreset"));

        Main.command("press 10 525");
        Main.command("drag 60 400");
        Main.command("release 60 400");
        Properties saved = file();
        assertEquals("Custom", saved.getProperty("inventoryButtonPreset"));
        // The drag moved by (50, -125), so the button's origin 4,516 becomes 54,391; a drag is not
        // a click, so the preset stays 3.
        assertEquals("54", saved.getProperty("inventoryButtonX"));
        assertEquals("391", saved.getProperty("inventoryButtonY"));
        assertEquals("3", saved.getProperty("presetIndex"));
        assertEquals(new Rectangle(54, 391, 95, 20), bounds("inventory"));
    }

    @Test
    void lockedButtonStaysButPressCycles() throws IOException
    {
        config.setInventoryButtonLocked(true);
        bounds("inventory");
        Main.command("press 10 525");
        Main.command("drag 60 400");
        Main.command("release 60 400");
        // Locked, the drag doesn't move the button, but the release still counts as a click, from
        // 2 to 3.
        assertEquals("3", file().getProperty("presetIndex"));
        assertEquals("BottomLeft", file().getProperty("inventoryButtonPreset"));
        assertEquals(new Rectangle(4, 516, 95, 20), bounds("inventory"));
    }

    @Test
    void styleAndPositionPresets() throws IOException
    {
        config.setInventoryButtonStyle(InventoryButtonStyle.Short);
        assertEquals(new Rectangle(4, 516, 20, 20), bounds("inventory"));
        config.setInventoryButtonStyle(InventoryButtonStyle.Classic);

        config.setInventoryButtonPreset(InventoryButtonPreset.BottomRight);
        // Right-hand presets sit 4 px from the right edge: x = 960 - 95 - 4 = 861.
        assertEquals(new Rectangle(861, 516, 95, 20), bounds("inventory"));
        config.setInventoryButtonPreset(InventoryButtonPreset.TopLeft);
        assertEquals(new Rectangle(4, 4, 95, 20), bounds("inventory"));
        config.setInventoryButtonPreset(InventoryButtonPreset.TopRight);
        assertEquals(new Rectangle(861, 4, 95, 20), bounds("inventory"));
    }

    /**
     * Opens the screen with the button off and on; the box around the pixels that differ.
     */
    private static Rectangle bounds(String screen) throws IOException
    {
        // The whole frame is copied before the second open, which draws the button.
        config.setInventoryButtonEnabled(false);
        Main.command("open " + screen);
        BufferedImage without = pixels(new Rectangle(0, 0, Main.frame().getWidth(), Main.frame().getHeight()));
        config.setInventoryButtonEnabled(true);
        Main.command("open " + screen);
        Rectangle box = null;
        for (int y = 0; y < without.getHeight(); y++)
        {
            for (int x = 0; x < without.getWidth(); x++)
            {
                if (without.getRGB(x, y) != Main.frame().getRGB(x, y))
                {
                    // Each differing pixel widens the box by union with a 1x1 rectangle; the box
                    // stays null if no pixel differs.
                    box = box == null ? new Rectangle(x, y, 1, 1) : box.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return box;
    }

    private static BufferedImage pixels(Rectangle area)
    {
        // getSubimage shares the frame's data, so it is drawn into a new ARGB image that stays
        // fixed when the frame is drawn again.
        BufferedImage copy = new BufferedImage(area.width, area.height, BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(Main.frame().getSubimage(area.x, area.y, area.width, area.height), 0, 0, null);
        return copy;
    }

    private static int differing(BufferedImage a, BufferedImage b)
    {
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++)
        {
            for (int x = 0; x < a.getWidth(); x++)
            {
                // b must be at least as large as a, or getRGB throws; callers pass areas of equal
                // size.
                count += a.getRGB(x, y) != b.getRGB(x, y) ? 1 : 0;
            }
        }
        return count;
    }

    private static Properties file() throws IOException
    {
        Properties properties = new Properties();
        // Reads the file anew on each call, so assertions see what was saved to disk rather than
        // the config's in-memory values.
        try (Reader reader = Files.newBufferedReader(gameDir.resolve("config/blxckoutfx-client.properties")))
        {
            properties.load(reader);
        }
        return properties;
    }
}
