/*
 * Runs the background drawing of an external crafting-terminal screen inside the custom-remap
 * render context, so the blitter hook can give the blits made there a different pipeline. The HEAD
 * hook enters the context only when the blackout AE2 theme is active and an AE2 screen render is
 * in progress, and it records this in a per-instance flag. The RETURN hook exits only if that flag
 * is set. @Pseudo and require = 0 let the game load when the target class or method is absent.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.pedroksl.advanced_ae.client.gui.QuantumCrafterTermScreen", remap = false)
public class AdvancedAeQuantumCrafterTerminalMixin {

    /**
     * True only between a HEAD hook that entered the context and its RETURN hook, so enter and
     * exit stay paired even if the theme state changes while drawBG runs.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "drawBG", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            final GuiGraphicsExtractor guiGraphics,
            final int offsetX,
            final int offsetY,
            final int mouseX,
            final int mouseY,
            final float partialTick,
            final CallbackInfo ci
    ) {
        // Both conditions must hold here, so outside an AE2 screen render the shared context is
        // left untouched.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive() || !BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return;
        }
        this.blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "drawBG", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            final GuiGraphicsExtractor guiGraphics,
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
}
