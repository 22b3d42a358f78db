/*
 * Puts the background drawing of AE2 ME storage screens into the AE2 custom remap context while
 * the blackout AE2 theme is active. The HEAD hook of drawBG enters the context and sets a
 * per-instance flag. The RETURN hook exits only when that flag is set, so enter and exit calls
 * stay paired.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Puts AE2's ME terminal background drawing into BlxckoutFX's AE2 custom remap context while the
 * blackout AE2 theme is active.
 */
@Pseudo
@Mixin(targets = "appeng.client.gui.me.common.MEStorageScreen", remap = false)
public class Ae2MeStorageScreenMixin {
    /**
     * Records whether the current drawBG call entered the context, so the matching RETURN knows
     * whether to exit.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "drawBG", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(@Coerce Object guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // When the theme is inactive, nothing is entered and the flag stays false.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "drawBG", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(@Coerce Object guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Exiting without a prior enter would unbalance the render context, so this hook returns
        // early in that case.
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }
        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }
}
