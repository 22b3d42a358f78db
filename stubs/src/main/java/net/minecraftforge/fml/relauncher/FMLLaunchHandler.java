// Stand-in for Forge's (1.12) launch handler: reports the physical side the loader runs on.
package net.minecraftforge.fml.relauncher;

import net.neoforged.fml.loading.FMLEnvironment;

public final class FMLLaunchHandler {
    public static Side side() {
        return FMLEnvironment.dist.isClient() ? Side.CLIENT : Side.SERVER;
    }

    private FMLLaunchHandler() {
    }
}
