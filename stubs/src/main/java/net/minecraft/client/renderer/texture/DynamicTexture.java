// Stand-in for Minecraft's DynamicTexture: a texture made from a NativeImage held in memory.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    private NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
    }

    /**
     * Only checks for a closed texture; the game also uploads the pixels to the GPU.
     */
    public void upload() {
        if (pixels == null) {
            throw new IllegalStateException("Trying to upload disposed texture");
        }
    }

    @Override
    public void close() {
        if (pixels != null) {
            pixels.close();
            pixels = null;
        }
    }
}
