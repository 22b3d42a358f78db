/*
 * Wraps the whole render method of the wireless hub's remote block widget in the AE2 custom remap
 * context when the blackout AE2 theme is active on an AE2 screen. A HEAD entry is paired with a
 * RETURN exit through a per-instance flag.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Enters the AE2 custom remap context for the whole render call of the
 * wireless hub's remote block widget on AE2-styled screens.
 */
@Pseudo
@Mixin(targets = "com.glodblock.github.extendedae.client.gui.GuiWirelessHub$RemoteBlock", remap = false)
public class ExtendedAeWirelessHubRemoteBlockMixin {
    /**
     * True only between a HEAD hook that entered the context and its matching RETURN hook; each
     * widget instance keeps its own flag.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "extractWidgetRenderState", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                || !BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "extractWidgetRenderState", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        // Exiting only when the flag is set keeps enter and exit balanced even if the theme or
        // screen state changes during the render call.
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }
}
