/*
 * Brackets AE2 crafting terminal rendering with enter and exit calls on BlxckoutFXRenderContext,
 * and the crafting-section mixin later reads that state. The HEAD hook on render enters only when
 * BlxckoutFXAe2Support classifies the screen as crafting-terminal-like. The RETURN hook exits only
 * if that entry happened, which keeps the calls paired.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "appeng.client.gui.me.items.CraftingTermScreen", remap = false)
public abstract class Ae2CraftingTermScreenMixin {

    @Unique
    private boolean blxckoutfx$enteredCraftingTermRender;

    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterCraftingTermRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The double cast through Object lets this mixin class, which does not extend Screen,
        // treat the target instance as one.
        Screen self = (Screen) (Object) this;
        if (!BlxckoutFXAe2Support.isAe2CraftingTermScreenLike(self)) {
            return;
        }

        this.blxckoutfx$enteredCraftingTermRender = true;
        BlxckoutFXRenderContext.enterAe2CraftingTermScreenRender();
    }

    @Inject(method = "render", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitCraftingTermRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!this.blxckoutfx$enteredCraftingTermRender) {
            return;
        }

        this.blxckoutfx$enteredCraftingTermRender = false;
        BlxckoutFXRenderContext.exitAe2CraftingTermScreenRender();
    }
}
