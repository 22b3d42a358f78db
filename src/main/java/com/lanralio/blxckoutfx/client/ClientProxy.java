/*
 * Runs client-side startup. It normalizes the client config before any event handler is
 * registered, then initializes keybinds once the handlers are on the bus.
 */
package com.lanralio.blxckoutfx.client;

import com.lanralio.blxckoutfx.CommonProxy;
import com.lanralio.blxckoutfx.client.command.BlxckoutFXDeveloperCommands;
import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;

import net.minecraftforge.common.MinecraftForge;

public final class ClientProxy extends CommonProxy
{
    @Override
    public void init()
    {
        BlxckoutFXClientConfig.normalize();
        MinecraftForge.EVENT_BUS.register(new BlxckoutFXClientConfig.ConfigEventHandler());
        MinecraftForge.EVENT_BUS.register(new BlxckoutFXGUIHandler());
        MinecraftForge.EVENT_BUS.register(new BlxckoutFXKeybinds());
        // The class itself, not an instance, is registered, so the bus dispatches to its static
        // subscriber methods.
        MinecraftForge.EVENT_BUS.register(BlxckoutFXDeveloperCommands.class);
        BlxckoutFXKeybinds.init();
    }
}
