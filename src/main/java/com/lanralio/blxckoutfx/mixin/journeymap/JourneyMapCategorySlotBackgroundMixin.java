/*
 * Darkens the color that JourneyMap category slots pass to DrawUtil.drawRectangle, but only while
 * an option screen is showing; every other screen keeps the original color.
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
 * Darkens JourneyMap category slot backgrounds on the option screen.
 */
@Pseudo
@Mixin(targets = "journeymap.client.ui.option.CategorySlot", remap = false)
public abstract class JourneyMapCategorySlotBackgroundMixin {
    /**
     * Argument index 5 is the int color after the graphics and the four double coordinates;
     * require = 0 tolerates a missing call site.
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
    private int blxckoutfx$darkenCategoryBackground(int color) {
        // The divide factor is read on each call, so a preset change applies on the next draw.
        return BlxckoutFXJourneyMapThemeSupport.isOptionScreen()
                ? BlxckoutFXColorUtil.darkenColor(color, BlxckoutFXShaders.getCurrentPresetDivideFactor())
                : color;
    }
}
