/*
 * Brackets each render of Patchouli's item-stack icon and texture icon between
 * suppressTextureDarkening at the method head and allowTextureDarkening at its return. @Pseudo and
 * require = 0 let the mixin apply without failing when Patchouli or a render method is absent.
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
        "vazkii.patchouli.client.book.BookIcon$StackIcon",
        "vazkii.patchouli.client.book.BookIcon$TextureIcon"
}, remap = false)
public class PatchouliBookIconMixin {

    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void blxckoutfx$preservePatchouliBookIcon(CallbackInfo ci) {
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    @Inject(method = "render", at = @At("RETURN"), require = 0)
    private void blxckoutfx$restorePatchouliBookIcon(CallbackInfo ci) {
        BlxckoutFXRenderContext.allowTextureDarkening();
    }
}
