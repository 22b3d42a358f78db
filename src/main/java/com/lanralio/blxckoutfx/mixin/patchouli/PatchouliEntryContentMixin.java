/*
 * Turns texture darkening off while a Patchouli entry page draws its foreground elements, then
 * back on afterward. remap = false keeps the target names exactly as written, and require = 0
 * skips the hooks instead of failing when Patchouli is absent.
 */
package com.lanralio.blxckoutfx.mixin.patchouli;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "vazkii.patchouli.client.book.gui.GuiBookEntry", remap = false)
public class PatchouliEntryContentMixin {

    @Inject(method = "drawForegroundElements", at = @At("HEAD"), require = 0)
    private void blxckoutfx$suppressEntryContentDarkening(CallbackInfo ci) {
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    @Inject(method = "drawForegroundElements", at = @At("RETURN"), require = 0)
    private void blxckoutfx$restoreEntryContentDarkening(CallbackInfo ci) {
        BlxckoutFXRenderContext.allowTextureDarkening();
    }
}
