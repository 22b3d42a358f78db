/*
 * Darkens AE2's upgrades side panel under the blackout AE2 theme while an AE2 screen is rendering.
 * drawBackgroundLayer runs inside the custom remap render context, entered at HEAD with an
 * instance flag and left at RETURN only if that flag is set. Inside that method, the colour
 * argument of every horizontalLine and verticalLine call passes through one remap, which swaps the
 * light border constant for the dark one. Each blit in drawSlot is separately wrapped in the same
 * context, entered and left around that single call.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "appeng.client.gui.widgets.UpgradesPanel", remap = false)
public class Ae2UpgradesPanelBorderMixin {
    /**
     * Only a colour exactly equal to this value is replaced. The comparison is on the whole int,
     * so a shade differing in any channel, alpha included, is kept.
     */
    @Unique
    private static final int AE2_UPGRADE_BORDER_LIGHT = 0xFFF2F2F2;
    /**
     * The colour written in place of the light border value.
     */
    @Unique
    private static final int AE2_UPGRADE_BORDER_DARK = 0xFF8E8E8E;

    /**
     * Set only when the HEAD hook of drawBackgroundLayer entered the remap context, so the RETURN
     * hook exits only after a matching entry.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "drawBackgroundLayer", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            @Coerce Object screenBounds,
            @Coerce Object mouse,
            CallbackInfo ci) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        if (!BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "drawBackgroundLayer", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            @Coerce Object screenBounds,
            @Coerce Object mouse,
            CallbackInfo ci) {
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    /**
     * index = 3 selects the fourth int argument of horizontalLine, the colour, and leaves the
     * three coordinates untouched.
     */
    @ModifyArg(
            method = "drawBackgroundLayer",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;horizontalLine(IIII)V"
            ),
            index = 3,
            require = 0
    )
    private int blxckoutfx$remapUpgradePanelHorizontalBorder(int color) {
        return blxckoutfx$remapUpgradeBorderColor(color);
    }

    /**
     * Applies the same colour remap to the fourth argument of verticalLine.
     */
    @ModifyArg(
            method = "drawBackgroundLayer",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;verticalLine(IIII)V"
            ),
            index = 3,
            require = 0
    )
    private int blxckoutfx$remapUpgradePanelVerticalBorder(int color) {
        return blxckoutfx$remapUpgradeBorderColor(color);
    }

    @WrapOperation(
            method = "drawSlot",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V"
            ),
            require = 0
    )
    private static void blxckoutfx$forceUpgradeSlotBackgroundRemap(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                || !BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            // Outside the theme or an AE2 screen, the slot background blit runs unchanged.
            original.call(blitter, guiGraphics);
            return;
        }

        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.exitAe2CustomRemapRender();
        }
    }

    @Unique
    private static int blxckoutfx$remapUpgradeBorderColor(int color) {
        // The theme and screen checks are repeated here because this static helper cannot read the
        // instance flag set by the HEAD hook.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                || !BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return color;
        }

        // Example: a line drawn with the light constant is drawn with the dark constant instead,
        // while the dark constant or any other colour passes through as given.
        return color == AE2_UPGRADE_BORDER_LIGHT ? AE2_UPGRADE_BORDER_DARK : color;
    }
}
