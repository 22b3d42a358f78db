/*
 * Keeps the icons of AE2's InfoBar icon widgets readable under the AE2 themes. A custom remap
 * context is opened at the HEAD of render and closed at RETURN, tracked by a flag so the two stay
 * paired. Inside, each Blitter.blit call is wrapped so that, while either theme is active, it
 * draws in the AE2 icon context with texture darkening suppressed.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * AE2's InfoBar renders its icons with a Blitter inside the inner IconWidget. Render the icon through
 * BlxckoutFX's AE2 icon path without texture darkening so it stays readable.
 */
@Pseudo
@Mixin(targets = "appeng.client.gui.widgets.InfoBar$IconWidget", remap = false)
public class Ae2InfoBarIconMixin {
    /**
     * True only between a HEAD hook that entered the context and its matching RETURN hook.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(GuiGraphicsExtractor guiGraphics, int x, int y, CallbackInfo ci) {
        // Only the blackout AE2 theme opens the custom remap context; the Blxckout theme alone
        // does not.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "render", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(GuiGraphicsExtractor guiGraphics, int x, int y, CallbackInfo ci) {
        // Skips the exit when HEAD did not enter, so the context is never exited more often than
        // entered.
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }
        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    @WrapOperation(
            method = "render",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V"),
            require = 0
    )
    private void blxckoutfx$keepAe2InfoBarIconReadable(@Coerce Object blitter, GuiGraphicsExtractor guiGraphics, Operation<Void> original) {
        boolean blackoutThemeActive = BlxckoutFXAe2Support.isBlackoutAe2ThemeActive();
        // The Blxckout theme counts only when the shaders are enabled as well.
        boolean blxckoutThemeActive = BlxckoutFXAe2Support.isBlxckoutThemeActive()
                && BlxckoutFXShaders.isEnabled();
        if (!blackoutThemeActive && !blxckoutThemeActive) {
            original.call(blitter, guiGraphics);
            return;
        }

        // Darkening is switched back on and the icon context is left in reverse order inside
        // finally, so a throwing blit cannot leave darkening suppressed.
        BlxckoutFXRenderContext.enterAe2IconRender();
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
            BlxckoutFXRenderContext.exitAe2IconRender();
        }
    }
}
