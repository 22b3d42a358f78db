/*
 * Suppresses texture darkening for the whole render call of any AbstractWidget whose runtime class
 * name starts with the GuiButtonBook prefix, and allows it again at return. A per-instance flag
 * ensures allowTextureDarkening is called only after this instance called
 * suppressTextureDarkening.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractWidget.class)
public class PatchouliBookButtonRenderMixin {
	
	@Unique private boolean blxckoutfx$patchouliBookButtonRender;
	
	@Inject(
		method = "render",
		at = @At("HEAD")
	)
	private void blxckoutfx$suppressPatchouliBookButtonDarkening(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		// getClass gives the runtime subclass, and the prefix test also matches nested classes
		// whose names extend that prefix.
		if (this.getClass().getName().startsWith("vazkii.patchouli.client.book.gui.button.GuiButtonBook")) {
			this.blxckoutfx$patchouliBookButtonRender = true;
			BlxckoutFXRenderContext.suppressTextureDarkening();
		}
	}
	
	@Inject(
		method = "render",
		at = @At("RETURN")
	)
	private void blxckoutfx$restorePatchouliBookButtonDarkening(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		// Widgets that were not matched at head skip the allow call, so they never undo
		// suppression opened elsewhere.
		if (!this.blxckoutfx$patchouliBookButtonRender) {
			return;
		}
		
		this.blxckoutfx$patchouliBookButtonRender = false;
		BlxckoutFXRenderContext.allowTextureDarkening();
	}
}
