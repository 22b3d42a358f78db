/*
 * Switches the render context's anvil hammer-icon remap on for the duration of GuiRepair's
 * background-layer draw. HEAD and RETURN injections bracket the method, and require = 1 makes
 * mixin application fail if the method cannot be found.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiRepair;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Remaps the anvil GUI's hammer icon while its background layer draws.
 */
@Mixin(GuiRepair.class)
public abstract class GuiRepairMixin {
    @Inject(
            method = "drawGuiContainerBackgroundLayer(FII)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterAnvilHammerIconRemap(
            float partialTicks, int mouseX, int mouseY, CallbackInfo ci) {
        // Runs before the background layer draws anything, so all of its draws happen with the
        // remap active.
        BlxckoutFXRenderContext.enterAnvilHammerIconRemap();
    }

    @Inject(
            method = "drawGuiContainerBackgroundLayer(FII)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitAnvilHammerIconRemap(
            float partialTicks, int mouseX, int mouseY, CallbackInfo ci) {
        // Ends the remap at each normal return of the background-layer method.
        BlxckoutFXRenderContext.exitAnvilHammerIconRemap();
    }
}
