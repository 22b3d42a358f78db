/*
 * Applies blackout theme handling to every screen built on AE2's base screen class. Whenever the
 * blackout AE2 theme is active, drawBG runs inside the custom-remap render context, and a
 * per-instance flag pairs the HEAD entry with the RETURN exit. Inside drawText, each colour
 * converted to ARGB is passed through the theme text-colour adjuster. @Coerce lets the graphics
 * parameter be typed as Object.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXAe2TextColors;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "appeng.client.gui.AEBaseScreen", remap = false)
public class Ae2AeBaseScreenMixin {
    /**
     * Records that the HEAD hook entered the context, so the RETURN hook exits only a context this
     * call entered.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "drawBG", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            @Coerce final Object guiGraphics,
            final int offsetX,
            final int offsetY,
            final int mouseX,
            final int mouseY,
            final float partialTick,
            final CallbackInfo ci
    ) {
        // Only the theme is checked here, so every drawBG of a base-screen subclass enters the
        // context while the theme is on.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        this.blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "drawBG", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            @Coerce final Object guiGraphics,
            final int offsetX,
            final int offsetY,
            final int mouseX,
            final int mouseY,
            final float partialTick,
            final CallbackInfo ci
    ) {
        if (!this.blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }
        this.blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    /**
     * No ordinal is given, so every Color.toARGB call in drawText is wrapped. The original
     * conversion still runs first, and its int result is what gets adjusted.
     */
    @WrapOperation(
            method = "drawText",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Color;toARGB()I"),
            require = 0
    )
    private int blxckoutfx$adjustAe2TextColor(@Coerce final Object color, final Operation<Integer> original) {
        return BlxckoutFXAe2TextColors.adjustThemeTextColor(original.call(color));
    }
}
