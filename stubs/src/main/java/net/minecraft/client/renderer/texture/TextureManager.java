// Stand-in for Minecraft 1.12's TextureManager: remembers the bound texture for the next textured draw.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private static ResourceLocation bound;

    public void func_110577_a(ResourceLocation texture) {
        bound = texture;
    }

    public static ResourceLocation bound() {
        return bound;
    }
}
