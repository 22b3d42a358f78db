/*
 * Suppresses texture darkening for the span of specific draw calls in Patchouli: each
 * blit(ResourceLocation, int, int, float, float, int, int, int, int) inside render of the template
 * image component and the book GUI, and each drawFromTexture call inside the book's static
 * drawMarking. A BEFORE handler calls suppressTextureDarkening and an AFTER handler calls
 * allowTextureDarkening, so the rest of the drawing in those methods is untouched.
 */
package com.lanralio.blxckoutfx.mixin.patchouli;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {
        "vazkii.patchouli.client.book.template.component.ComponentImage",
        "vazkii.patchouli.client.book.gui.GuiBook"
}, remap = false)
public class PatchouliContentMixin {

    // Fires before every matching blit in render; require = 0 tolerates a target class whose
    // render has no such call.
    @Inject(method = "render", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V",
            shift = At.Shift.BEFORE), require = 0, remap = false)
    private void blxckoutfx$preserveTemplateImage(CallbackInfo ci) {
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    @Inject(method = "render", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V",
            shift = At.Shift.AFTER), require = 0, remap = false)
    private void blxckoutfx$restoreTemplateImage(CallbackInfo ci) {
        BlxckoutFXRenderContext.allowTextureDarkening();
    }

    // Static to match the static drawMarking; require = 0 lets either target class lack this
    // method.
    @Inject(method = "drawMarking(Lnet/minecraft/client/gui/GuiGraphics;Lvazkii/patchouli/common/book/Book;IIILvazkii/patchouli/client/book/EntryDisplayState;)V",
            at = @At(value = "INVOKE",
                    target = "Lvazkii/patchouli/client/book/gui/GuiBook;drawFromTexture(Lnet/minecraft/client/gui/GuiGraphics;Lvazkii/patchouli/common/book/Book;IIIIII)V",
                    shift = At.Shift.BEFORE), require = 0, remap = false)
    private static void blxckoutfx$preserveMarkingGlyph(CallbackInfo ci) {
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    // Paired with the BEFORE handler above, so the suppression covers one drawFromTexture call at
    // a time.
    @Inject(method = "drawMarking(Lnet/minecraft/client/gui/GuiGraphics;Lvazkii/patchouli/common/book/Book;IIILvazkii/patchouli/client/book/EntryDisplayState;)V",
            at = @At(value = "INVOKE",
                    target = "Lvazkii/patchouli/client/book/gui/GuiBook;drawFromTexture(Lnet/minecraft/client/gui/GuiGraphics;Lvazkii/patchouli/common/book/Book;IIIIII)V",
                    shift = At.Shift.AFTER), require = 0, remap = false)
    private static void blxckoutfx$restoreMarkingGlyph(CallbackInfo ci) {
        BlxckoutFXRenderContext.allowTextureDarkening();
    }
}
