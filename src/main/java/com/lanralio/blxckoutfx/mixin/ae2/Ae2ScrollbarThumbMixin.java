/*
 * Wraps the blit calls in AE2's scrollbar foreground drawing so the thumb is drawn inside the
 * scrollbar-thumb render context while an AE2 screen is rendering under the theme. In every other
 * case the blit runs unchanged.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(
    targets = "appeng.client.gui.widgets.Scrollbar",
    remap = false
)
public abstract class Ae2ScrollbarThumbMixin {
    /**
     * No ordinal is given, so every Blitter.blit call in drawForegroundLayer is wrapped.
     */
    @WrapOperation(
        method = "drawForegroundLayer",
        at = @At(
            value = "INVOKE",
            target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V"
        ),
        require = 0
    )
    private void blxckoutfx$remapAe2ScrollbarThumb(
        @Coerce Object blitter,
        GuiGraphicsExtractor guiGraphics,
        Operation<Void> original
    ) {
        if (!blxckoutfx$shouldRemapThumb()) {
            original.call(blitter, guiGraphics);
            return;
        }

        // The finally block exits the context even if the blit throws, so later drawing is not
        // left in thumb mode.
        BlxckoutFXRenderContext.enterAe2ScrollbarThumbRender();
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.exitAe2ScrollbarThumbRender();
        }
    }

    /**
     * Both conditions must hold; either one false falls through to a plain blit.
     */
    private boolean blxckoutfx$shouldRemapThumb() {
        return BlxckoutFXRenderContext.isRenderingAe2Screen()
            && BlxckoutFXAe2Support.isBlackoutAe2ThemeActive();
    }
}
