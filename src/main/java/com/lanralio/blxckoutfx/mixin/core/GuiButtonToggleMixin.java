/*
 * Records whether a GuiButtonToggle's texture setup points at one particular recipe-book texture
 * region. Every draw of the button is then marked as button rendering with icon colours preserved,
 * and for flagged buttons the recipe-book toggle icon remap is also turned on. Because the flag is
 * updated each time initTextureValues returns, it reflects the most recent texture setup.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButtonToggle;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Covers texture-backed toggle buttons and flags the recipe book toggle
 * icon for remapping.
 */
@Mixin(GuiButtonToggle.class)
public class GuiButtonToggleMixin {
    /**
     * Starts false, as Java field defaults do, so a toggle that never calls initTextureValues is
     * not remapped.
     */
    @Unique
    private boolean blxckoutfx$recipeBookToggleIcon;

    @Inject(
            method = "initTextureValues(IIIILnet/minecraft/util/ResourceLocation;)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$captureRecipeBookToggleIcon(
            int xTexStart,
            int yTexStart,
            int xDiffTex,
            int yDiffTex,
            ResourceLocation resourceLocation,
            CallbackInfo ci) {
        // All three conditions must hold. For example, recipe_book.png at x 152, y 41 sets the
        // flag, while the same texture at other offsets or a null texture clears it.
        blxckoutfx$recipeBookToggleIcon = resourceLocation != null
                && "textures/gui/recipe_book.png".equals(resourceLocation.func_110623_a())
                && xTexStart == 152
                && yTexStart == 41;
    }

    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterToggleButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Enters in the order button render, colour preservation, then remap. The exit hook
        // reverses that order.
        BlxckoutFXRenderContext.enterButtonRender();
        BlxckoutFXRenderContext.enterIconColorPreserve();
        if (blxckoutfx$recipeBookToggleIcon) {
            BlxckoutFXRenderContext.enterRecipeBookToggleIconRemap();
        }
    }

    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitToggleButtonRender(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Uses the same flag as the HEAD hook, so the remap exit only runs where its enter ran.
        if (blxckoutfx$recipeBookToggleIcon) {
            BlxckoutFXRenderContext.exitRecipeBookToggleIconRemap();
        }
        BlxckoutFXRenderContext.exitIconColorPreserve();
        BlxckoutFXRenderContext.exitButtonRender();
    }
}
