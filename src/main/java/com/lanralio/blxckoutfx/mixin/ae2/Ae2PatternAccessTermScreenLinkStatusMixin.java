/*
 * Brackets the pattern access terminal's link-status drawing with enter and exit calls for AE2
 * warning text, so text drawn inside that method can be rendered differently by the render
 * context. No screen or theme checks are made here.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
    targets = "appeng.client.gui.me.patternaccess.PatternAccessTermScreen",
    remap = false,
    priority = 2000
)
public abstract class Ae2PatternAccessTermScreenLinkStatusMixin {
    /**
     * The full descriptor pins the two-argument overload; with require = 0, a changed signature
     * leaves the method unwrapped rather than failing.
     */
    @Inject(
        method = "renderLinkStatus(Lnet/minecraft/client/gui/GuiGraphics;Lappeng/api/storage/ILinkStatus;)V",
        at = @At("HEAD"),
        require = 0
    )
    private void blxckoutfx$enterAe2WarningTextRender(
        @Coerce Object guiGraphics,
        @Coerce Object linkStatus,
        CallbackInfo ci
    ) {
        BlxckoutFXRenderContext.enterAe2WarningTextRender();
    }

    /**
     * Runs at each return of the same method, closing the context opened at HEAD.
     */
    @Inject(
        method = "renderLinkStatus(Lnet/minecraft/client/gui/GuiGraphics;Lappeng/api/storage/ILinkStatus;)V",
        at = @At("RETURN"),
        require = 0
    )
    private void blxckoutfx$exitAe2WarningTextRender(
        @Coerce Object guiGraphics,
        @Coerce Object linkStatus,
        CallbackInfo ci
    ) {
        BlxckoutFXRenderContext.exitAe2WarningTextRender();
    }
}
