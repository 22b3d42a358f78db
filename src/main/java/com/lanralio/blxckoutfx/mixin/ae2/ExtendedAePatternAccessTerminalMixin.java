/*
 * While the blackout AE2 theme is active on an AE2 screen, runs the pattern access terminal's
 * drawBG inside the AE2 custom remap context. It also makes the terminal's blit helper draw with
 * the AE2 blackout textured pipeline. The drawBG hooks and the blit argument change are
 * independent: each tests the theme and screen on its own, so the pipeline swap happens whether or
 * not drawBG is running.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderPipelines;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Enters the AE2 custom remap context around the pattern access terminal's
 * drawBG(...) call and swaps the pipeline of its blit helper for the AE2
 * blackout pipeline.
 */
@Pseudo
@Mixin(targets = "com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal", remap = false)
public class ExtendedAePatternAccessTerminalMixin {
    /**
     * Set only when the HEAD hook entered the remap context, so the RETURN hook exits exactly once
     * per entry.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "drawBG", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int offsetX,
            int offsetY,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                || !BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "drawBG", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int offsetX,
            int offsetY,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    /**
     * Index 0 replaces the first argument, the RenderPipeline, of each GuiGraphicsExtractor.blit
     * call inside the terminal's blit method. The texture and coordinates pass through unchanged.
     */
    @ModifyArg(
            method = "blit",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V"
            ),
            index = 0,
            require = 0
    )
    private RenderPipeline blxckoutfx$useBlackoutPipeline(RenderPipeline pipeline) {
        // When either condition fails, the original pipeline is returned, so outside the blackout
        // theme or an AE2 screen the terminal renders as before.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                || !BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return pipeline;
        }

        return BlxckoutFXRenderPipelines.AE2_BLACKOUT_TEXTURED;
    }
}
