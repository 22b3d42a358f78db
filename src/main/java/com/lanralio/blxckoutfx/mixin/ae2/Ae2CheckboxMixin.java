/*
 * Runs AE2 checkbox drawing inside the custom-remap render context while the blackout AE2 theme is
 * active. The blitter hook then gives their blits the blackout pipeline, unless a higher-priority
 * transfer-button or icon flag is set. The HEAD hook enters the context and records this in a
 * per-instance flag. The RETURN hook exits only when that flag is set, which keeps entry and exit
 * paired for each extractContents call.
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

@Pseudo
@Mixin(targets = "appeng.client.gui.widgets.AECheckbox", remap = false)
public class Ae2CheckboxMixin {
    /**
     * Stops the exit when the theme was off at entry, even if the theme turned on during drawing,
     * so the shared context is never exited without a matching entry.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "extractContents", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            final GuiGraphicsExtractor guiGraphics,
            final int mouseX,
            final int mouseY,
            final float partialTick,
            final CallbackInfo ci
    ) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        this.blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "extractContents", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            final GuiGraphicsExtractor guiGraphics,
            final int mouseX,
            final int mouseY,
            final float partialTick,
            final CallbackInfo ci
    ) {
        if (!this.blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }
        this.blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }
}
