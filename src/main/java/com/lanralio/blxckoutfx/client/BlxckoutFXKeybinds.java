package com.lanralio.blxckoutfx.client;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class BlxckoutFXKeybinds
{
    private static final int KEY_B = 66;

    private static KeyMapping openConfig;

    /**
     * Creating the mapping makes it known to the game's key list.
     */
    public static void init()
    {
        openConfig = new KeyMapping("key.blxckoutfx.open_config", KEY_B, "key.categories.blxckoutfx");
    }

    /**
     * Opens the config screen on the tick after the key was pressed with no screen open.
     */
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event)
    {
        if (openConfig == null)
        {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        while (openConfig.consumeClick())
        {
            if (minecraft.screen == null)
            {
                minecraft.setScreen(new BlxckoutFXConfigScreen(minecraft.screen));
            }
        }
    }
}
