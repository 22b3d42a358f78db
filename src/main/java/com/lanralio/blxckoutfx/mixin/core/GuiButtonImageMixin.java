/*
 * Records at construction time whether a GuiButtonImage uses one of two recipe-book texture
 * regions. During drawButton it then marks the draw as button rendering with icon colours
 * preserved, and for flagged buttons it also turns on the recipe-book icon remap. The exit hook
 * undoes these calls in reverse order.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButtonImage;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Covers vanilla image-backed buttons and flags the recipe-book button
 * textures for icon remapping.
 */
@Mixin(GuiButtonImage.class)
public class GuiButtonImageMixin {
    /**
     * Written once when the constructor returns and read on every draw. It is never changed after
     * construction.
     */
    @Unique
    private boolean blxckoutfx$recipeBookButton;

    @Inject(
            method = "<init>(IIIIIIIILnet/minecraft/util/ResourceLocation;)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$captureRecipeBookButton(
            int buttonId,
            int x,
            int y,
            int width,
            int height,
            int xTexStart,
            int yTexStart,
            int yDiffText,
            ResourceLocation resourceLocation,
            CallbackInfo ci) {
        // A null texture can never match a recipe-book texture, so the flag is cleared and the
        // path lookup is skipped.
        if (resourceLocation == null) {
            blxckoutfx$recipeBookButton = false;
            return;
        }

        String path = resourceLocation.func_110623_a();
        // Needs an exact texture path together with exact texture start offsets. For example,
        // inventory.png at x 178, y 0 sets the flag, while inventory.png at any other offset does
        // not.
        blxckoutfx$recipeBookButton =
                ("textures/gui/container/inventory.png".equals(path)
                        && xTexStart == 178 && yTexStart == 0)
                        || ("textures/gui/container/crafting_table.png".equals(path)
                        && xTexStart == 0 && yTexStart == 168);
    }

    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterImageButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Button render is entered first and the remap last. The exit hook reverses this order so
        // the calls nest.
        BlxckoutFXRenderContext.enterButtonRender();
        BlxckoutFXRenderContext.enterIconColorPreserve();
        if (blxckoutfx$recipeBookButton) {
            BlxckoutFXRenderContext.enterRecipeBookButtonIconRemap();
        }
    }

    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitImageButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Uses the same flag as the HEAD hook, so the remap exit only runs where its enter ran.
        if (blxckoutfx$recipeBookButton) {
            BlxckoutFXRenderContext.exitRecipeBookButtonIconRemap();
        }
        BlxckoutFXRenderContext.exitIconColorPreserve();
        BlxckoutFXRenderContext.exitButtonRender();
    }
}
