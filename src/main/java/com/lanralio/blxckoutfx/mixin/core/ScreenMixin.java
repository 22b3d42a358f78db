/*
 * Marks the rendering of AE2 screens in the shared render context by hooking the start and end of
 * `extractRenderStateWithTooltipAndSubtitles` on every `Screen`. The start hook enters the AE2
 * context only when `BlxckoutFXAe2Support` recognises the screen, and it records this in a
 * per-instance flag. The end hook first closes any inventory-button tooltip contexts still open,
 * for any screen, and then exits the AE2 context only if the flag shows this screen entered it.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public class ScreenMixin {
    /**
     * Pairs the enter and exit for this screen instance, so the end hook never exits an AE2
     * context that this screen did not open.
     */
    @Unique
    private boolean blxckoutfx$enteredAe2ScreenRender;

    @Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2ScreenRender(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Non-AE2 screens return here, leaving the flag false and the context untouched.
        if (!BlxckoutFXAe2Support.isAe2Screen((Screen) (Object) this)) {
            return;
        }

        blxckoutfx$enteredAe2ScreenRender = true;
        BlxckoutFXRenderContext.enterAe2ScreenRender();
    }

    @Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2ScreenRender(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Unwind any tooltip render contexts left open during this frame
        while (BlxckoutFXRenderContext.isRenderingInventoryButtonTooltip()) {
            BlxckoutFXRenderContext.exitInventoryButtonTooltipRender();
        }
        // The tooltip unwinding above runs for every screen, while the AE2 exit below depends on
        // the flag.
        if (!blxckoutfx$enteredAe2ScreenRender) {
            return;
        }

        // The flag is cleared before exiting, so the next frame starts from a clean state.
        blxckoutfx$enteredAe2ScreenRender = false;
        BlxckoutFXRenderContext.exitAe2ScreenRender();
    }
}
