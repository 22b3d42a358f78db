/*
 * Wraps GuiButton.drawButton in the render context's enter and exit button-render calls, so
 * anything drawn during the method counts as button rendering.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks every draw performed by buttons as button rendering.
 */
@Mixin(GuiButton.class)
public class GuiButtonMixin {
    /**
     * The HEAD injection runs before any of the method body draws.
     */
    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        BlxckoutFXRenderContext.enterButtonRender();
    }

    /**
     * Runs at each normal return and pairs with the enter call injected at HEAD. require = 1 fails
     * mixin application if the target method is missing.
     */
    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        BlxckoutFXRenderContext.exitButtonRender();
    }
}
