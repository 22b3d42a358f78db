/*
 * Draws JourneyMap's fullscreen map logo with texture darkening suppressed, by wrapping
 * DrawUtil.drawImage calls in Fullscreen. Two wrappers, for drawLogo and method_48579, both
 * forward to a single helper; with require = 0, either may match nothing without error. The helper
 * brackets the original draw between suppress and allow calls on BlxckoutFXRenderContext.
 */
package com.lanralio.blxckoutfx.mixin.journeymap;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "journeymap.client.ui.fullscreen.Fullscreen", remap = false)
public class JourneyMapFullscreenLogoMixin {

    /**
     * With no ordinal given, every drawImage call inside drawLogo is wrapped, not just the first.
     */
    @WrapOperation(
        method = "drawLogo",
        at = @At(
            value = "INVOKE",
            target = "Ljourneymap/client/render/draw/DrawUtil;drawImage(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/texture/DynamicTexture;DDZFD)V"
        ),
        require = 0
    )
    private void blxckoutfx$renderFullscreenLogoWithoutDarkening(
        GuiGraphics guiGraphics,
        DynamicTexture image,
        double x,
        double y,
        boolean centered,
        float scale,
        double zLevel,
        Operation<Void> original
    ) {
        blxckoutfx$renderNoDarkening(original, guiGraphics, image, x, y, centered, scale, zLevel);
    }

    /**
     * This is the same wrapper under the method name method_48579; the behaviour matches
     * drawLogo's wrapper.
     */
    @WrapOperation(
        method = "method_48579",
        at = @At(
            value = "INVOKE",
            target = "Ljourneymap/client/render/draw/DrawUtil;drawImage(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/texture/DynamicTexture;DDZFD)V"
        ),
        require = 0
    )
    private void blxckoutfx$renderFullscreenLogoWithoutDarkeningFabric(
        GuiGraphics guiGraphics,
        DynamicTexture image,
        double x,
        double y,
        boolean centered,
        float scale,
        double zLevel,
        Operation<Void> original
    ) {
        blxckoutfx$renderNoDarkening(original, guiGraphics, image, x, y, centered, scale, zLevel);
    }

    @Unique
    private void blxckoutfx$renderNoDarkening(
        Operation<Void> original,
        GuiGraphics guiGraphics,
        DynamicTexture image,
        double x,
        double y,
        boolean centered,
        float scale,
        double zLevel
    ) {
        // Allow runs in finally, so it always follows the suppress even if drawImage throws, and
        // suppression does not leak past this one draw.
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            // Arguments are forwarded in drawImage's descriptor order: graphics, texture, x, y,
            // centered, scale, z.
            original.call(guiGraphics, image, x, y, centered, scale, zLevel);
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }
    }
}
