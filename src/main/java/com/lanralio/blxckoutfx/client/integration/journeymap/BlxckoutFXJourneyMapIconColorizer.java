/*
 * Returns a recolored copy of three icon textures while a waypoint manager screen is open, and
 * hands back the caller's fallback texture in every other case. The copy keeps each pixel's alpha
 * but gives every visible pixel one fixed gray value. It is built the first time an icon is
 * requested and cached by resource for later calls. If the image cannot be read, the error is
 * logged and the fallback is returned.
 */
package com.lanralio.blxckoutfx.client.integration.journeymap;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public final class BlxckoutFXJourneyMapIconColorizer {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Keyed by icon resource; this class never removes entries, so each texture is built at most
     * once while it is in the map.
     */
    private static final Map<ResourceLocation, DynamicTexture> WAYPOINT_ACTION_ICONS = new ConcurrentHashMap<>();
    /**
     * Written into the red, green and blue channels of every visible pixel.
     */
    private static final int ACTION_ICON_CHANNEL = 0xF0;

    public static DynamicTexture getWaypointActionIcon(ResourceLocation iconResource, DynamicTexture fallback) {
        // Icons that do not match, or any screen outside the waypoint manager package, get the
        // caller's texture unchanged.
        if (!isWaypointActionIcon(iconResource) || !isWaypointManagerScreen()) {
            return fallback;
        }

        DynamicTexture cached = WAYPOINT_ACTION_ICONS.get(iconResource);
        if (cached != null) {
            return cached;
        }

        DynamicTexture recolored = createWaypointActionIcon(iconResource);
        if (recolored == null) {
            return fallback;
        }

        // The copy is built outside any lock, so two calls can race; putIfAbsent picks one winner,
        // and the loser closes its own copy to release it.
        DynamicTexture existing = WAYPOINT_ACTION_ICONS.putIfAbsent(iconResource, recolored);
        if (existing != null) {
            recolored.close();
            return existing;
        }
        return recolored;
    }

    private static DynamicTexture createWaypointActionIcon(ResourceLocation iconResource) {
        Minecraft minecraft = Minecraft.getInstance();
        try (InputStream stream = minecraft.getResourceManager().open(iconResource);
             NativeImage sourceImage = NativeImage.read(stream)) {
            NativeImage recoloredImage = new NativeImage(
                    sourceImage.getWidth(),
                    sourceImage.getHeight(),
                    true
            );

            for (int y = 0; y < sourceImage.getHeight(); y++) {
                for (int x = 0; x < sourceImage.getWidth(); x++) {
                    int pixel = sourceImage.getPixelRGBA(x, y);
                    // The unsigned shift keeps alpha in 0..255; a signed shift would give negative
                    // values for alpha above 127.
                    int alpha = pixel >>> 24;
                    if (alpha == 0) {
                        // Fully transparent pixels are written as 0 rather than as 0x00F0F0F0.
                        recoloredImage.setPixelRGBA(x, y, 0);
                    } else {
                        // E.g. alpha 0x80 gives 0x80F0F0F0: half-transparent gray whatever the
                        // source color was.
                        recoloredImage.setPixelRGBA(x, y, packGray(alpha, ACTION_ICON_CHANNEL));
                    }
                }
            }

            DynamicTexture texture = new DynamicTexture(recoloredImage);
            // Uploaded straight away so the texture can be drawn as soon as it is returned.
            texture.upload();
            return texture;
        } catch (IOException exception) {
            LOGGER.warn("Failed to recolor JourneyMap icon {}", iconResource, exception);
            // Null makes the caller fall back, and nothing is cached, so the read is tried again
            // on the next call.
            return null;
        }
    }

    private static int packGray(int alpha, int channel) {
        // Alpha goes in the top byte and the same value fills the three lower bytes, so the color
        // channel order inside the int does not matter.
        return (alpha << 24)
                | (channel << 16)
                | (channel << 8)
                | channel;
    }

    private static boolean isWaypointActionIcon(ResourceLocation iconResource) {
        if (iconResource == null) {
            return false;
        }
        String path = iconResource.getPath();
        // Matches on the end of the path only, so the namespace and any folders are ignored.
        return path.endsWith("teleport.png")
                || path.endsWith("pin.png")
                || path.endsWith("share.png");
    }

    private static boolean isWaypointManagerScreen() {
        Screen screen = Minecraft.getInstance().screen;
        // Checked by class-name prefix, so no class from that package has to be referenced here.
        return screen != null && screen.getClass().getName().startsWith("journeymap.client.ui.waypointmanager.");
    }

    private BlxckoutFXJourneyMapIconColorizer() {
    }
}
