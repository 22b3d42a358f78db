/*
 * Boots the test client and presses B: the keybind is handled on the next tick, so no screen is
 * open straight after the key and the config screen is open after one tick.
 */
package com.lanralio.blxckoutfx.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlxckoutFXKeybindsTest {
    @Test
    void keyBOpensTheConfigScreenOnTheNextTick(@TempDir Path gameDir) throws Exception {
        Main.boot(gameDir);
        Main.command("key B");
        assertNull(Minecraft.getInstance().screen);
        Main.command("tick");
        assertInstanceOf(BlxckoutFXConfigScreen.class, Minecraft.getInstance().screen);
    }
}
