// Stand-in for Forge's (1.12) launch handler: reports the physical side the game was launched as.
package net.minecraftforge.fml.relauncher;

public final class FMLLaunchHandler {
    private static Side side;

    public static Side side() {
        if (side == null) {
            // A client launch has the client entry point on the class path; a dedicated server has not.
            side = FMLLaunchHandler.class.getClassLoader().getResource("net/minecraft/client/main/Main.class") != null
                    ? Side.CLIENT : Side.SERVER;
        }
        return side;
    }

    private FMLLaunchHandler() {
    }
}
