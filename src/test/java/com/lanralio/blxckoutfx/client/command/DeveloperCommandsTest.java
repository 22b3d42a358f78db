/*
 * Drives the developer reload commands through chat and through direct calls, in a fixed order on
 * one booted client. The first test runs with developer mode off, then turns it on by editing the
 * properties file and ticking, and the later tests rely on that. cards() counts matching chat
 * lines since boot, so each expected count includes cards from earlier tests.
 */
package com.lanralio.blxckoutfx.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeveloperCommandsTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Main.boot(gameDir);
    }

    /**
     * Number of chat lines since the start that hold the card title of the given key.
     */
    static long cards(String titleKey) {
        // Matched on the translated title, the text the chat line shows.
        String title = Component.translatable(titleKey).getString();
        return Main.chatLines().stream().filter(line -> line.contains(title)).count();
    }

    @Test
    @Order(1)
    void developerModeOffGivesTheUnavailableCard() throws Exception {
        Main.command("chat /bfx reload");
        assertEquals(0, BlxckoutFXDeveloperCommands.reloadAll());
        // Refused, reloadAll returns 0; the chat command and the direct call each posted one
        // unavailable card, so 2.
        assertEquals(2, cards("ui.blxckoutfx.reload.unavailable.title"));

        Path file = gameDir.resolve("config/blxckoutfx-client.properties");
        Files.writeString(file, Files.readString(file).replace("developerMode=false", "developerMode=true"));
        // The tick picks up the edited file, so developer mode is on for the tests that follow.
        Main.command("tick");
    }

    @Test
    @Order(2)
    void everyCommandRunsThroughTheDispatcher() throws Exception {
        Main.command("chat /bfx config");
        Main.command("tick");
        // /bfx config opens the screen only on the next tick.
        assertInstanceOf(BlxckoutFXConfigScreen.class, Minecraft.getInstance().screen);
        Main.command("open none");

        // /blxckout and /blxckoutfx reach the same reload command as /bfx.
        Main.command("chat /blxckout reload");
        assertEquals(1, cards("ui.blxckoutfx.reload.complete.title"));

        Main.command("chat /blxckoutfx reload-resources");
        // Resource and full reloads post their started card at once and their complete card after
        // a tick.
        assertEquals(1, cards("ui.blxckoutfx.resource_reload.started.title"));
        Main.command("tick");
        assertEquals(1, cards("ui.blxckoutfx.resource_reload.complete.title"));

        Main.command("chat /bfx reload-all");
        assertEquals(1, cards("ui.blxckoutfx.all_reload.started.title"));
        Main.command("tick");
        assertEquals(1, cards("ui.blxckoutfx.all_reload.complete.title"));
    }

    @Test
    @Order(3)
    void secondResourceReloadWhileOneIsInFlightIsRefused() throws Exception {
        assertEquals(1, BlxckoutFXDeveloperCommands.reloadResources());
        // reloadResources returned 1 for an accepted reload; while that reload is pending,
        // reloadAll is refused with 0 and posts an in-progress card.
        assertEquals(0, BlxckoutFXDeveloperCommands.reloadAll());
        assertEquals(1, cards("ui.blxckoutfx.resource_reload.in_progress.title"));
        Main.command("tick");
        // The complete count is 2: one from the previous test and one from this reload.
        assertEquals(2, cards("ui.blxckoutfx.resource_reload.complete.title"));
    }

    @Test
    @Order(4)
    void failedReloadGivesTheFailedCardAndALaterReloadIsAccepted() throws Exception {
        Path lang = gameDir.resolve("resourcepacks/broken/assets/blxckoutfx/lang/en_us.json");
        Files.createDirectories(lang.getParent());
        Files.writeString(lang, "{ not json");
        // An unparseable language file in a resource pack makes the full reload fail after it was
        // accepted.
        assertEquals(1, BlxckoutFXDeveloperCommands.reloadAll());
        Main.command("tick");
        assertEquals(1, cards("ui.blxckoutfx.all_reload.failed.title"));

        Files.delete(lang);
        assertEquals(1, BlxckoutFXDeveloperCommands.reloadResources());
        Main.command("tick");
        // With the file gone, a new reload is accepted and completes, the third complete card
        // overall.
        assertEquals(3, cards("ui.blxckoutfx.resource_reload.complete.title"));
    }
}
