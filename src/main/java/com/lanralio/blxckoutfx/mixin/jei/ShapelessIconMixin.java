/*
 * Applies the same before-and-after pairing to the shapeless-recipe icon in JEI's recipe view.
 * suppressTextureDarkening runs just before each IDrawable draw call in its draw method, and
 * allowTextureDarkening runs right after that call, so the suppressed state covers only the icon
 * drawing.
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
 * Targeted by name with Pseudo, so the mixin still loads when JEI is not installed.
 */
@Pseudo
@Mixin(targets = "mezz.jei.gui.recipes.ShapelessIcon", remap = false)
public class ShapelessIconMixin {

    /**
     * This matches the one-argument IDrawable draw, unlike the toggle button's version; a changed
     * signature simply leaves both injections unapplied.
     */
    @Inject(
        method = "draw(Lnet/minecraft/client/Minecraft;I)V",
        at = @At(
            value = "INVOKE",
            target = "Lmezz/jei/api/gui/IDrawable;draw(Lnet/minecraft/client/Minecraft;)V"
        ),
        require = 0, remap = false
    )
    private void blxckoutfx$suppressShapelessIconDarkening(Minecraft mc, int yPosition, CallbackInfo ci) {
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    /**
     * This runs right after the same call and ends the suppression that the previous injection
     * began.
     */
    @Inject(
        method = "draw(Lnet/minecraft/client/Minecraft;I)V",
        at = @At(
            value = "INVOKE",
            target = "Lmezz/jei/api/gui/IDrawable;draw(Lnet/minecraft/client/Minecraft;)V",
            shift = At.Shift.AFTER
        ),
        require = 0, remap = false
    )
    private void blxckoutfx$restoreShapelessIconDarkening(Minecraft mc, int yPosition, CallbackInfo ci) {
        BlxckoutFXRenderContext.allowTextureDarkening();
    }
}
