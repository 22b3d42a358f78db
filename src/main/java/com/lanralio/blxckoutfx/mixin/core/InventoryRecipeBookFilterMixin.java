/*
 * Captures the texture parameters passed to StateSwitchingButton's initTextureValues. After
 * renderWidget it redraws selected pixels when the button is the 26-by-16 recipe_book.png filter
 * on an InventoryScreen. It first draws one of two symbol masks, chosen by m_94620_, and then an
 * item-shaped mask. Both are drawn as horizontal runs from the same source region, with texture
 * darkening suppressed around the two draws and allowed again in a finally block.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.StateSwitchingButton;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StateSwitchingButton.class)
public class InventoryRecipeBookFilterMixin {
	
	@Unique private static final String BLXCKOUTFX_RECIPE_BOOK_TEXTURE = "textures/gui/recipe_book.png";
	/**
	 * Drawn when m_94620_ is true; rows are pixel rows from the button's top-left corner, and '#'
	 * marks a pixel to redraw.
	 */
	@Unique
	private static final String[] BLXCKOUTFX_FILTER_CHECK_MASK = {
		"..........................",
		"..........................",
		"..........................",
		"..........................",
		"..........................",
		".........#................",
		"........##................",
		"...#...##.................",
		"...##.##.................",
		"....###...................",
		".....#....................",
		"..........................",
		"..........................",
		"..........................",
		"..........................",
		".........................."
	};
	/**
	 * Drawn instead of the check mask when m_94620_ is false.
	 */
	@Unique
	private static final String[] BLXCKOUTFX_FILTER_X_MASK = {
		"..........................",
		"..........................",
		"..........................",
		"..........................",
		"..........................",
		"..##....##................",
		"...##..##.................",
		"....####...................",
		".....##...................",
		"....####..................",
		"...##..##.................",
		"..##....##................",
		"..........................",
		"..........................",
		"..........................",
		".........................."
	};
	/**
	 * Drawn in both states after the symbol mask; its runs start at column 13 or later.
	 */
	@Unique
	private static final String[] BLXCKOUTFX_FILTER_ITEM_MASK = {
		"..........................",
		"..........................",
		".................##.......",
		"...............######.....",
		".............##########...",
		".............###########..",
		".............###########..",
		".............###########..",
		".............###########..",
		".............###########..",
		".............###########..",
		".............##########...",
		"...............######.....",
		".................##.......",
		"..........................",
		".........................."
	};
	
	/**
	 * Zero or null until initTextureValues returns; a null location makes the filter test fail.
	 */
	@Unique private ResourceLocation blxckoutfx$resourceLocation;
	@Unique private int blxckoutfx$xTexStart;
	@Unique private int blxckoutfx$yTexStart;
	@Unique private int blxckoutfx$xDiffTex;
	@Unique private int blxckoutfx$yDiffTex;
	
	@Inject(
		method = "initTextureValues",
		at = @At("RETURN")
	)
	private void blxckoutfx$captureTextureState(int xTexStart, int yTexStart, int xDiffTex, int yDiffTex, ResourceLocation resourceLocation, CallbackInfo ci) {
		this.blxckoutfx$xTexStart = xTexStart;
		this.blxckoutfx$yTexStart = yTexStart;
		this.blxckoutfx$xDiffTex = xDiffTex;
		this.blxckoutfx$yDiffTex = yDiffTex;
		this.blxckoutfx$resourceLocation = resourceLocation;
	}
	
	@Inject(
		method = "renderWidget",
		at = @At("RETURN")
	)
	private void blxckoutfx$redrawFilterIcons(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		var button = (StateSwitchingButton) (Object) this;
		
		if (!this.blxckoutfx$isInventoryRecipeBookFilter(button)) {
			return;
		}
		
		boolean stateTriggered = button.m_94620_();
		// With the expected values, a triggered state shifts sourceX from 152 to 180, and
		// m_198029_ being true shifts sourceY from 41 to 59.
		int sourceX = this.blxckoutfx$xTexStart + (stateTriggered ? this.blxckoutfx$xDiffTex : 0);
		int sourceY = this.blxckoutfx$yTexStart + (button.m_198029_() ? this.blxckoutfx$yDiffTex : 0);
		BlxckoutFXRenderContext.suppressTextureDarkening();
		
		try {
			// Both draws use the same source offset, so each mask only selects which pixels of the
			// current sprite are redrawn.
			this.blxckoutfx$redrawMask(
				guiGraphics,
				button.m_252754_(),
				button.m_252907_(),
				sourceX,
				sourceY,
				stateTriggered ? BLXCKOUTFX_FILTER_CHECK_MASK : BLXCKOUTFX_FILTER_X_MASK
			);
			this.blxckoutfx$redrawMask(
				guiGraphics,
				button.m_252754_(),
				button.m_252907_(),
				sourceX,
				sourceY,
				BLXCKOUTFX_FILTER_ITEM_MASK
			);
		} finally {
			BlxckoutFXRenderContext.allowTextureDarkening();
		}
	}
	
	@Unique
	private boolean blxckoutfx$isInventoryRecipeBookFilter(StateSwitchingButton button) {
		// Every captured value must match the filter's known layout before any drawing happens.
		return Minecraft.m_91087_().f_91080_ instanceof InventoryScreen
			&& button.m_5711_() == 26
			&& button.m_93694_() == 16
			&& this.blxckoutfx$xTexStart == 152
			&& this.blxckoutfx$yTexStart == 41
			&& this.blxckoutfx$xDiffTex == 28
			&& this.blxckoutfx$yDiffTex == 18
			&& this.blxckoutfx$resourceLocation != null
			&& "minecraft".equals(this.blxckoutfx$resourceLocation.m_135827_())
			&& BLXCKOUTFX_RECIPE_BOOK_TEXTURE.equals(this.blxckoutfx$resourceLocation.m_135815_());
	}
	
	@Unique
	private void blxckoutfx$redrawMask(GuiGraphics guiGraphics, int x, int y, int sourceX, int sourceY, String[] mask) {
		for (int row = 0; row < mask.length; row++) {
			String maskRow = mask[row];
			int runEnd = 0;
			
			// A row with no '.' after a run ends that run at the row length, so rows of any length
			// are handled.
			for (int runStart = maskRow.indexOf('#'); runStart >= 0; runStart = maskRow.indexOf('#', runEnd)) {
				runEnd = maskRow.indexOf('.', runStart);
				
				if (runEnd < 0) {
					runEnd = maskRow.length();
				}
				
				// Draws from the location captured in initTextureValues, so the texture test above
				// also governs what is drawn here.
				guiGraphics.m_280218_(
					this.blxckoutfx$resourceLocation,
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
