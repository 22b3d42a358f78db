/*
 * Runs AE2's scrollbar drawForegroundLayer inside the AE2 custom remap render context, but only
 * while an AE2 screen is being rendered and the blackout AE2 theme is active. The HEAD hook enters
 * the context and records this in an instance flag. The RETURN hook exits only when that flag is
 * set, so each entry is paired with exactly one exit. Because of @Pseudo and require = 0, nothing
 * is applied if the target class or method is absent.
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

@Pseudo
@Mixin(targets = "appeng.client.gui.widgets.Scrollbar", remap = false)
public class Ae2ScrollbarMixin {
    /**
     * Set only when the HEAD hook entered the remap context, so the RETURN hook never leaves a
     * context it did not enter.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "drawForegroundLayer", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            @Coerce Object guiGraphics,
            @Coerce Object bounds,
            @Coerce Object mousePos,
            CallbackInfo ci) {
        if (!BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return;
        }

        if (BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            blxckoutfx$ae2CustomRemapContextActive = true;
            BlxckoutFXRenderContext.enterAe2CustomRemapRender();
        }
    }

    @Inject(method = "drawForegroundLayer", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            @Coerce Object guiGraphics,
            @Coerce Object bounds,
            @Coerce Object mousePos,
            CallbackInfo ci) {
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }
}
