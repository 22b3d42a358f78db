/*
 * Boots the test client in a temporary game directory, then checks that start-up wrote the client
 * properties file and that /bfx answers in chat with a line that doesn't start with "Unknown".
 */
package com.lanralio.blxckoutfx;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlxckoutFXStartTest {
    @Test
    void theLauncherConstructsTheModWhichStartsItsClientSide(@TempDir Path gameDir) throws Exception {
        Main.boot(gameDir);

        assertTrue(Files.isRegularFile(gameDir.resolve("config/blxckoutfx-client.properties")));
        Main.command("chat /bfx reload");
        assertFalse(Main.chatLines().isEmpty());
        assertFalse(Main.chatLines().get(0).startsWith("Unknown"), Main.chatLines().get(0));
    }
}
