package com.lanralio.blxckoutfx;

/**
 * Base proxy; the client subclass overrides init to register client-side handlers.
 */
public class CommonProxy
{
    public void init()
    {
        // Intentionally empty; client-only features are wired in ClientProxy.
    }
}
