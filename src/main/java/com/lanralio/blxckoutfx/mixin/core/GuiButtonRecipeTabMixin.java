/*
 * Marks each recipe-book tab button draw as button rendering and asks the render context to
 * preserve icon colours. Both are switched off in reverse order when drawButton returns.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.recipebook.GuiButtonRecipeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Preserves icon colours while recipe tab buttons draw.
 */
@Mixin(GuiButtonRecipeTab.class)
public class GuiButtonRecipeTabMixin {
    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterRecipeTabRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Button render is entered before colour preservation so the two calls nest.
        BlxckoutFXRenderContext.enterButtonRender();
        BlxckoutFXRenderContext.enterIconColorPreserve();
    }

    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitRecipeTabRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Leaves in the opposite order from the HEAD hook: colour preservation ends first, then
        // button render.
        BlxckoutFXRenderContext.exitIconColorPreserve();
        BlxckoutFXRenderContext.exitButtonRender();
    }
}
