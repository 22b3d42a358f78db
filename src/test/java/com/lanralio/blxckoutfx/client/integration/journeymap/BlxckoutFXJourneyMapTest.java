/*
 * Checks how the BlxckoutFX JourneyMap helpers react to the open screen and the current JourneyMap
 * theme. Each case sets Minecraft's screen to a Fullscreen or WaypointManager instance and assigns
 * ThemeLoader.current directly, then asks the helpers for their decision. Both the screen and the
 * theme are static state that outlives a test, so every test sets the screen it depends on before
 * asking.
 */
package com.lanralio.blxckoutfx.client.integration.journeymap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.nio.file.Path;

import journeymap.client.io.ThemeLoader;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.waypointmanager.WaypointManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlxckoutFXJourneyMapTest {
    @BeforeAll
    static void boot(@TempDir Path gameDir) throws IOException {
        // Boots a client once for the class inside a temporary game directory, so
        // Minecraft.getInstance() has a client whose screen the tests can replace.
        Main.boot(gameDir);
    }

    @Test
    void puristThemeDecidesTheFullscreenButtonBypass() {
        // The bypass decision depends on the open screen, so the fullscreen map is opened before
        // any theme is set.
        Minecraft.getInstance().setScreen(new Fullscreen());
        ThemeLoader.current = new ThemeLoader.Theme("Victorian");
        assertFalse(BlxckoutFXJourneyMapThemeSupport.isPuristThemeActive());
        // With a non-purist theme on the fullscreen map, the darkening of themed buttons is
        // bypassed; with the purist theme it is not, as the next pair shows.
        assertTrue(BlxckoutFXJourneyMapThemeSupport.shouldBypassThemeButtonDarkening());

        // Case and surrounding blanks are ignored; a theme without a name field is read by toString.
        ThemeLoader.current = new ThemeLoader.Theme(" PURIST ");
        assertTrue(BlxckoutFXJourneyMapThemeSupport.isPuristThemeActive());
        assertFalse(BlxckoutFXJourneyMapThemeSupport.shouldBypassThemeButtonDarkening());
        ThemeLoader.current = "Purist";
        assertTrue(BlxckoutFXJourneyMapThemeSupport.isPuristThemeActive());
        // A null theme counts as not purist rather than failing.
        ThemeLoader.current = null;
        assertFalse(BlxckoutFXJourneyMapThemeSupport.isPuristThemeActive());

        // Bypass is the fullscreen map's alone.
        Minecraft.getInstance().setScreen(new WaypointManager());
        // The theme is null at this point, which would allow the bypass on the fullscreen map, so
        // the false here comes from the screen alone.
        assertFalse(BlxckoutFXJourneyMapThemeSupport.shouldBypassThemeButtonDarkening());
        assertTrue(BlxckoutFXJourneyMapThemeSupport.shouldDarkenOptionUi());
    }

    @Test
    void waypointActionIconsAreRecolouredOnlyInTheWaypointManager() {
        ResourceLocation teleport = new ResourceLocation("journeymap", "ui/img/teleport.png");
        // A blank 1x1 texture whose identity is what matters: assertSame tells whether the helper
        // handed it back or made its own.
        DynamicTexture fallback = new DynamicTexture(new NativeImage(1, 1, false));

        Minecraft.getInstance().setScreen(new Fullscreen());
        // Outside the waypoint manager, even a known action icon comes back as the fallback object
        // itself.
        assertSame(fallback, BlxckoutFXJourneyMapIconColorizer.getWaypointActionIcon(teleport, fallback));

        Minecraft.getInstance().setScreen(new WaypointManager());
        DynamicTexture recolored = BlxckoutFXJourneyMapIconColorizer.getWaypointActionIcon(teleport, fallback);
        assertNotSame(fallback, recolored);
        // The three asserted pixels are the first row of the teleport.png found on the test
        // classpath, read after recolouring.
        NativeImage pixels = recolored.getPixels();
        // Opaque red and half-clear blue become light gray with their alpha; the clear pixel becomes 0.
        assertArrayEquals(new int[] {0xFFF0F0F0, 0x80F0F0F0, 0},
                new int[] {pixels.getPixelRGBA(0, 0), pixels.getPixelRGBA(1, 0), pixels.getPixelRGBA(2, 0)});
        // A second request returns the same recoloured texture object, so the result is cached per
        // icon rather than rebuilt.
        assertSame(recolored, BlxckoutFXJourneyMapIconColorizer.getWaypointActionIcon(teleport, fallback));

        // Other icons, and action icons that can't be read, keep the original texture.
        ResourceLocation logo = new ResourceLocation("journeymap", "ui/img/logo.png");
        ResourceLocation missing = new ResourceLocation("journeymap", "ui/img/missing/pin.png");
        assertSame(fallback, BlxckoutFXJourneyMapIconColorizer.getWaypointActionIcon(logo, fallback));
        // An unreadable action icon falls back instead of throwing.
        assertSame(fallback, BlxckoutFXJourneyMapIconColorizer.getWaypointActionIcon(missing, fallback));
    }
}
