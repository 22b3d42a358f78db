package com.lanralio.blxckoutfx;

import com.lanralio.blxckoutfx.client.ClientProxy;
import com.mojang.logging.LogUtils;

import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Common entry point; the @Mod constructor calls init, which hands over to the proxy of the side
 * the loader runs on.
 */
public final class BlxckoutFX
{
    public static final Logger LOGGER = LogUtils.getLogger();

    public static void init()
    {
        CommonProxy proxy = FMLEnvironment.dist.isClient() ? new ClientProxy() : new CommonProxy();
        proxy.init();
    }

    private BlxckoutFX()
    {
    }
}
