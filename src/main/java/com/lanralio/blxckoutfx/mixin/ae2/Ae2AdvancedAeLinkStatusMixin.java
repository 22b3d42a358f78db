/*
 * Marks the link-status drawing of Advanced AE's quantum crafter terminal as AE2 warning text by
 * bracketing renderLinkStatus with enter and exit calls on BlxckoutFXRenderContext. With @Pseudo
 * and require = 0, the mixin applies to nothing, without error, when that class or method is
 * absent.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.pedroksl.advanced_ae.client.gui.QuantumCrafterTermScreen", remap = false)
public abstract class Ae2AdvancedAeLinkStatusMixin {

    /**
     * Per-instance flag recording that the HEAD hook entered the context, so the RETURN hook exits
     * only a context it opened and the enter and exit calls stay paired.
     */
    @Unique
    private boolean blxckoutfx$enteredAe2WarningTextRender;

    @Inject(method = "renderLinkStatus(Lnet/minecraft/client/gui/GuiGraphics;Lappeng/api/storage/ILinkStatus;)V", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2WarningTextRender(@Coerce Object guiGraphics, @Coerce Object linkStatus, CallbackInfo ci) {
        this.blxckoutfx$enteredAe2WarningTextRender = true;
        BlxckoutFXRenderContext.enterAe2WarningTextRender();
    }

    @Inject(method = "renderLinkStatus(Lnet/minecraft/client/gui/GuiGraphics;Lappeng/api/storage/ILinkStatus;)V", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2WarningTextRender(@Coerce Object guiGraphics, @Coerce Object linkStatus, CallbackInfo ci) {
        if (!this.blxckoutfx$enteredAe2WarningTextRender) {
            return;
        }

        this.blxckoutfx$enteredAe2WarningTextRender = false;
        BlxckoutFXRenderContext.exitAe2WarningTextRender();
    }
}
