/*
 * Runs AE2's text field render, extractWidgetRenderState, inside the AE2 custom remap render
 * context. This happens only when an AE2 screen is being rendered and the blackout AE2 theme is
 * active. The HEAD hook enters the context and records that in an instance flag. The RETURN hook
 * exits only if the flag is set and then clears it, so one entry pairs with one exit. Text fields
 * drawn outside AE2 screens keep their normal rendering.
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
@Mixin(targets = "appeng.client.gui.widgets.AETextField", remap = false)
public class Ae2TextFieldMixin {
    /**
     * True only between a HEAD hook that entered the context and the RETURN hook that leaves it.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "extractWidgetRenderState", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci) {
        if (!BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return;
        }

        if (BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            blxckoutfx$ae2CustomRemapContextActive = true;
            BlxckoutFXRenderContext.enterAe2CustomRemapRender();
        }
    }

    @Inject(method = "extractWidgetRenderState", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci) {
        // An unset flag means the HEAD hook returned early, so there is no context to leave.
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }
}
