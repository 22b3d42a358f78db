/*
 * Draws the quads in JourneyMap CategorySlot's web-map download buttons with texture darkening
 * suppressed, by wrapping every DrawUtil.drawQuad call in renderWebMapDownloadButtons. With
 * require = 0, the mixin applies harmlessly if that call is not found.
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
@Mixin(targets = "journeymap.client.ui.option.CategorySlot", remap = false)
public class JourneyMapCategorySlotMixin {

    @WrapOperation(
        method = "renderWebMapDownloadButtons",
        at = @At(
            value = "INVOKE",
            target = "Ljourneymap/client/render/draw/DrawUtil;drawQuad(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/texture/DynamicTexture;DDDDZD)V"
        ),
        require = 0
    )
    private void blxckoutfx$renderWebMapLogoWithoutDarkening(
        GuiGraphics guiGraphics,
        DynamicTexture texture,
        double x,
        double y,
        double width,
        double height,
        boolean centered,
        double z,
        Operation<Void> original
    ) {
        blxckoutfx$renderNoDarkening(original, guiGraphics, texture, x, y, width, height, centered, z);
    }

    @Unique
    private void blxckoutfx$renderNoDarkening(
        Operation<Void> original,
        GuiGraphics guiGraphics,
        DynamicTexture texture,
        double x,
        double y,
        double width,
        double height,
        boolean centered,
        double z
    ) {
        // Darkening is suppressed before the draw and re-allowed in finally, so it is restored
        // even if drawQuad throws; otherwise it would stay off for everything drawn later.
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            // All arguments are forwarded unchanged in drawQuad's descriptor order.
            original.call(guiGraphics, texture, x, y, width, height, centered, z);
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }
    }
}
