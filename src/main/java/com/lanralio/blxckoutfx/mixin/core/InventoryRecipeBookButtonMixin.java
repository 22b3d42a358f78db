/*
 * After an ImageButton draws, redraws selected pixels of it from the same texture region, but only
 * on an InventoryScreen and only when the button's geometry matches the recipe_button.png button.
 * The texture parameters are read through ImageButtonState, which ImageButtonMixin adds to the
 * same class, so they are only set once a constructor injection there has run. Texture darkening
 * is suppressed around the redraw and allowed again in a finally block.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.bridge.ImageButtonState;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ImageButton.class)
public class InventoryRecipeBookButtonMixin {
	
	@Unique private static final String BLXCKOUTFX_RECIPE_BUTTON_TEXTURE = "textures/gui/recipe_button.png";
	/**
	 * '#' marks pixels to redraw. Each string is one pixel row measured from the button's top-left
	 * corner, and the 18 rows match the required button height of 18.
	 */
	@Unique
	private static final String[] BLXCKOUTFX_RECIPE_BOOK_ICON_MASK = {
		"....................",
		"....................",
		"..........###.......",
		"........######......",
		"......#########.....",
		"....############....",
		"..###############...",
		"..###############...",
		"..###############...",
		"..###############...",
		"..###############...",
		"....############....",
		".....#########......",
		"......######........",
		".......###..........",
		"....................",
		"....................",
		"...................."
	};
	
	@Inject(
		method = "renderWidget",
		at = @At("RETURN")
	)
	private void blxckoutfx$redrawRecipeBookIcon(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		var button = (ImageButton) (Object) this;
		var state = (ImageButtonState) this;
		
		if (!this.blxckoutfx$isInventoryRecipeBookButton(button, state)) {
			return;
		}
		
		// When m_198029_ is true, the alternate sprite row yDiffTex below is used, for example 0 +
		// 19 = 19.
		int sourceY = state.blxckoutfx$getYTexStart() + (button.m_198029_() ? state.blxckoutfx$getYDiffTex() : 0);
		BlxckoutFXRenderContext.suppressTextureDarkening();
		
		try {
			this.blxckoutfx$redrawMaskedIcon(
				guiGraphics,
				state.blxckoutfx$getResourceLocation(),
				button.m_252754_(),
				button.m_252907_(),
				state.blxckoutfx$getXTexStart(),
				sourceY
			);
		} finally {
			// Runs even if drawing throws, so suppression never outlasts this call.
			BlxckoutFXRenderContext.allowTextureDarkening();
		}
	}
	
	@Unique
	private boolean blxckoutfx$isInventoryRecipeBookButton(ImageButton button, ImageButtonState state) {
		var resourceLocation = state.blxckoutfx$getResourceLocation();
		
		// The null check comes before the location is dereferenced; any mismatch makes the
		// injection return without drawing.
		return Minecraft.m_91087_().f_91080_ instanceof InventoryScreen
			&& button.m_5711_() == 20
			&& button.m_93694_() == 18
			&& state.blxckoutfx$getXTexStart() == 0
			&& state.blxckoutfx$getYTexStart() == 0
			&& state.blxckoutfx$getYDiffTex() == 19
			&& state.blxckoutfx$getTextureWidth() == 256
			&& state.blxckoutfx$getTextureHeight() == 256
			&& resourceLocation != null
			&& "minecraft".equals(resourceLocation.m_135827_())
			&& BLXCKOUTFX_RECIPE_BUTTON_TEXTURE.equals(resourceLocation.m_135815_());
	}
	
	@Unique
	private void blxckoutfx$redrawMaskedIcon(GuiGraphics guiGraphics, ResourceLocation resourceLocation, int x, int y, int sourceX, int sourceY) {
		for (int row = 0; row < BLXCKOUTFX_RECIPE_BOOK_ICON_MASK.length; row++) {
			String maskRow = BLXCKOUTFX_RECIPE_BOOK_ICON_MASK[row];
			int runEnd = 0;
			
			// Each pass finds one maximal run of '#'. The next search resumes at runEnd, and a run
			// that reaches the end of the row takes the row length as its end. For example, row 2
			// has a run at columns 10 to 12, giving runStart 10 and runEnd 13.
			for (int runStart = maskRow.indexOf('#'); runStart >= 0; runStart = maskRow.indexOf('#', runEnd)) {
				runEnd = maskRow.indexOf('.', runStart);
				
				if (runEnd < 0) {
					runEnd = maskRow.length();
				}
				
				// One strip per run, drawn to the same offset on screen and on the texture, runEnd
				// - runStart wide and 1 high; in the example, 3 pixels from sourceX + 10.
				guiGraphics.m_280218_(
					resourceLocation,
					x + runStart,
					y + row,
					sourceX + runStart,
					sourceY + row,
					runEnd - runStart,
					1
				);
			}
		}
	}
}
