/*
 * Wraps each IDrawable draw call inside the toggle button's draw method, calling
 * BlxckoutFXRenderContext.suppressTextureDarkening just before it and allowTextureDarkening just
 * after. The two injections share one target, so they match together or not at all, and the
 * suppression stays limited to the icon.
 */
package com.lanralio.blxckoutfx.mixin.jei;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pseudo lets this load when the JEI class is absent, and remap = false keeps the JEI names
 * unmapped.
 */
@Pseudo
@Mixin(targets = "mezz.jei.gui.elements.GuiIconToggleButton", remap = false)
public class GuiIconToggleButtonMixin {

    /**
     * With no ordinal, every matching draw call in the method gets this injection, placed before
     * the call.
     */
    @Inject(
        method = "draw(Lnet/minecraft/client/Minecraft;IIF)V",
        at = @At(
            value = "INVOKE",
            target = "Lmezz/jei/api/gui/IDrawable;draw(Lnet/minecraft/client/Minecraft;II)V"
        ),
        require = 0, remap = false
    )
    private void blxckoutfx$suppressJeiConfigIconDarkening(Minecraft mc, int x, int y, float partialTick, CallbackInfo ci) {
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    /**
     * Shift AFTER puts this right after the same call; require = 0 skips the pair without error if
     * the target is missing.
     */
    @Inject(
        method = "draw(Lnet/minecraft/client/Minecraft;IIF)V",
        at = @At(
            value = "INVOKE",
            target = "Lmezz/jei/api/gui/IDrawable;draw(Lnet/minecraft/client/Minecraft;II)V",
            shift = At.Shift.AFTER
        ),
        require = 0, remap = false
    )
    private void blxckoutfx$restoreJeiConfigIconDarkening(Minecraft mc, int x, int y, float partial, CallbackInfo ci) {
        BlxckoutFXRenderContext.allowTextureDarkening();
    }
}
