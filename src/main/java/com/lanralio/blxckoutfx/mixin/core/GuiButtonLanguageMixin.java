/*
 * Marks each GuiButtonLanguage draw as button rendering and turns on the language-button icon
 * remap. Both are switched off again when drawButton returns.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButtonLanguage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the language button icon remap active across the whole draw.
 */
@Mixin(GuiButtonLanguage.class)
public class GuiButtonLanguageMixin {
    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterLanguageButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // The remap is entered inside button render, and the exit hook leaves in the opposite
        // order so the two calls nest.
        BlxckoutFXRenderContext.enterButtonRender();
        BlxckoutFXRenderContext.enterLanguageButtonIconRemap();
    }

    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitLanguageButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Reverses the HEAD order: the remap ends first, then button render.
        BlxckoutFXRenderContext.exitLanguageButtonIconRemap();
        BlxckoutFXRenderContext.exitButtonRender();
    }
}
