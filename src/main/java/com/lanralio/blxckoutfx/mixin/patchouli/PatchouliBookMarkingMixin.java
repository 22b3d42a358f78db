/*
 * Turns texture darkening off while Patchouli's static book-marking method draws, then back on
 * when it finishes, so the markings render without darkening. @Pseudo with require = 0 lets the
 * game load without Patchouli; if the class or method is absent, these hooks are skipped instead
 * of failing.
 */
package com.lanralio.blxckoutfx.mixin.patchouli;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "vazkii.patchouli.client.book.gui.GuiBook", remap = false)
public class PatchouliBookMarkingMixin {

    @Inject(method = "drawMarking(Lnet/minecraft/client/gui/GuiGraphics;Lvazkii/patchouli/common/book/Book;IIILvazkii/patchouli/client/book/EntryDisplayState;)V", at = @At("HEAD"), require = 0)
    private static void blxckoutfx$suppressBookMarkingDarkening(CallbackInfo ci) {
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    /**
     * A RETURN injection runs before each return of the method, so every normal exit re-enables
     * darkening.
     */
    @Inject(method = "drawMarking(Lnet/minecraft/client/gui/GuiGraphics;Lvazkii/patchouli/common/book/Book;IIILvazkii/patchouli/client/book/EntryDisplayState;)V", at = @At("RETURN"), require = 0)
    private static void blxckoutfx$restoreBookMarkingDarkening(CallbackInfo ci) {
        BlxckoutFXRenderContext.allowTextureDarkening();
    }
}
