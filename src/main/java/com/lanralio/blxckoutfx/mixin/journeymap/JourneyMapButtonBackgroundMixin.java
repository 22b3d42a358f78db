/*
 * Darkens the fill color that JourneyMap buttons pass to DrawUtil.drawRectangle, scaling it by the
 * current preset's divide factor while option UI darkening or the purist theme is on, and
 * otherwise leaving it untouched.
 */
package com.lanralio.blxckoutfx.mixin.journeymap;

import com.lanralio.blxckoutfx.client.integration.journeymap.BlxckoutFXJourneyMapThemeSupport;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXColorUtil;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Darkens the base button fill while option UI darkening or the purist theme
 * is active.
 */
@Pseudo
@Mixin(targets = "journeymap.client.ui.component.buttons.Button", remap = false)
public abstract class JourneyMapButtonBackgroundMixin {
    /**
     * Index 5 of drawRectangle(graphics, four doubles, int, float) is the int color; require = 0
     * lets loading go on when the call site is not found.
     */
    @ModifyArg(
            method = "extractContents",
            at = @At(
                    value = "INVOKE",
                    target = "Ljourneymap/client/render/draw/DrawUtil;drawRectangle(Lnet/minecraft/client/gui/GuiGraphicsExtractor;DDDDIF)V"
            ),
            index = 5,
            require = 0
    )
    private int blxckoutfx$darkenButtonBackground(int color) {
        return shouldDarkenBackground()
                ? BlxckoutFXColorUtil.darkenColor(color, BlxckoutFXShaders.getCurrentPresetDivideFactor())
                : color;
    }

    /**
     * Either flag alone is enough to darken.
     */
    private boolean shouldDarkenBackground() {
        return BlxckoutFXJourneyMapThemeSupport.shouldDarkenOptionUi()
                || BlxckoutFXJourneyMapThemeSupport.isPuristThemeActive();
    }
}
