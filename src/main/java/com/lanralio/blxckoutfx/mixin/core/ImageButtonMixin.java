/*
 * Records the texture arguments that each ImageButton constructor receives and exposes them
 * through the ImageButtonState getters. During renderWidget it uses those values to recognise four
 * specific 20-by-20 icon buttons by texture, offsets and texture size. At the head of renderWidget
 * it always opens a button-render scope in BlxckoutFXRenderContext, and for a recognised icon it
 * also opens an icon scope carrying the mode and the button's rectangle. The return injection
 * closes the icon scope first and then the button scope. A per-instance flag makes each icon exit
 * match an icon entry.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.bridge.ImageButtonState;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ImageButton.class)
public class ImageButtonMixin implements ImageButtonState {
	
	/**
	 * Mode codes passed to enterVanillaIconButtonGuiRender; getIconButtonMode returns 0 when no
	 * icon matches.
	 */
	@Unique private static final int BLXCKOUTFX_ICON_BUTTON_LANGUAGE = 1;
	@Unique private static final int BLXCKOUTFX_ICON_BUTTON_ACCESSIBILITY = 2;
	@Unique private static final int BLXCKOUTFX_ICON_BUTTON_MODMENU_CONFIGURE = 3;
	@Unique private static final int BLXCKOUTFX_ICON_BUTTON_MODMENU_FILTERS = 4;
	/**
	 * True only between an icon-scope entry and its exit within one renderWidget call on this
	 * instance.
	 */
	@Unique private boolean blxckoutfx$vanillaIconButtonRender;
	/**
	 * Captured constructor arguments; they are zero or null until a constructor injection has
	 * stored them.
	 */
	@Unique private ResourceLocation blxckoutfx$resourceLocation;
	@Unique private int blxckoutfx$xTexStart;
	@Unique private int blxckoutfx$yTexStart;
	@Unique private int blxckoutfx$yDiffTex;
	@Unique private int blxckoutfx$textureWidth;
	@Unique private int blxckoutfx$textureHeight;
	
	@Inject(
		method = "<init>(IIIIIILnet/minecraft/resources/ResourceLocation;Lnet/minecraft/client/gui/components/Button$OnPress;)V",
		at = @At("RETURN")
	)
	private void blxckoutfx$captureStateShort(int x, int y, int width, int height, int xTexStart, int yTexStart, ResourceLocation resourceLocation, Button.OnPress onPress, CallbackInfo ci) {
		// This constructor takes no yDiffTex, so the button height is stored in its place and the
		// texture size defaults to 256 by 256. A 20-high button therefore stores yDiffTex 20,
		// which passes the size check in getIconButtonMode.
		blxckoutfx$storeState(resourceLocation, xTexStart, yTexStart, height, 256, 256);
	}
	
	@Inject(
		method = "<init>(IIIIIIILnet/minecraft/resources/ResourceLocation;Lnet/minecraft/client/gui/components/Button$OnPress;)V",
		at = @At("RETURN")
	)
	private void blxckoutfx$captureStateDefaultTexture(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation resourceLocation, Button.OnPress onPress, CallbackInfo ci) {
		blxckoutfx$storeState(resourceLocation, xTexStart, yTexStart, yDiffTex, 256, 256);
	}
	
	@Inject(
		method = "<init>(IIIIIIILnet/minecraft/resources/ResourceLocation;IILnet/minecraft/client/gui/components/Button$OnPress;)V",
		at = @At("RETURN")
	)
	private void blxckoutfx$captureStateSized(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation resourceLocation, int textureWidth, int textureHeight, Button.OnPress onPress, CallbackInfo ci) {
		// If one constructor delegates to another, both return injections fire and the outer one
		// runs last, so its values are the ones kept.
		blxckoutfx$storeState(resourceLocation, xTexStart, yTexStart, yDiffTex, textureWidth, textureHeight);
	}
	
	@Inject(
		method = "<init>(IIIIIIILnet/minecraft/resources/ResourceLocation;IILnet/minecraft/client/gui/components/Button$OnPress;Lnet/minecraft/network/chat/Component;)V",
		at = @At("RETURN")
	)
	private void blxckoutfx$captureStateSizedWithNarration(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation resourceLocation, int textureWidth, int textureHeight, Button.OnPress onPress, Component narration, CallbackInfo ci) {
		blxckoutfx$storeState(resourceLocation, xTexStart, yTexStart, yDiffTex, textureWidth, textureHeight);
	}
	
	@Inject(
		method = "renderWidget",
		at = @At("HEAD")
	)
	private void blxckoutfx$enterImageButtonRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		var button = (ImageButton) (Object) this;
		int mode = blxckoutfx$getIconButtonMode(button);
		// Entered before the mode test, so every call is paired with the unconditional
		// exitButtonRender at return.
		BlxckoutFXRenderContext.enterButtonRender();
		
		if (mode == 0) {
			return;
		}
		
		this.blxckoutfx$vanillaIconButtonRender = true;
		// The rectangle runs from (m_252754_, m_252907_) to those values plus m_5711_ and
		// m_93694_.
		BlxckoutFXRenderContext.enterVanillaIconButtonGuiRender(
			mode,
			button.m_252754_(),
			button.m_252907_(),
			button.m_252754_() + button.m_5711_(),
			button.m_252907_() + button.m_93694_()
		);
	}
	
	@Inject(
		method = "renderWidget",
		at = @At("RETURN")
	)
	private void blxckoutfx$exitImageButtonRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		if (this.blxckoutfx$vanillaIconButtonRender) {
			// Cleared before the exit call, so a later render of a non-icon button does not close
			// an icon scope that was never opened.
			this.blxckoutfx$vanillaIconButtonRender = false;
			BlxckoutFXRenderContext.exitVanillaIconButtonGuiRender();
		}
		
		BlxckoutFXRenderContext.exitButtonRender();
	}
	
	@Unique
	private int blxckoutfx$getIconButtonMode(ImageButton button) {
		// A button is recognised only if m_5711_, m_93694_ and the stored yDiffTex all equal 20,
		// so the short constructor qualifies only for 20-high buttons.
		if (button.m_5711_() != 20 || button.m_93694_() != 20 || this.blxckoutfx$yDiffTex != 20) {
			return 0;
		}
		
		// widgets.png at texture offset (0, 106) on a 256-by-256 sheet gives mode 1.
		if (this.blxckoutfx$isTexture("minecraft", "textures/gui/widgets.png")
			&& this.blxckoutfx$xTexStart == 0
			&& this.blxckoutfx$yTexStart == 106
			&& this.blxckoutfx$textureWidth == 256
			&& this.blxckoutfx$textureHeight == 256) {
			return BLXCKOUTFX_ICON_BUTTON_LANGUAGE;
		}
		
		if (this.blxckoutfx$isTexture("minecraft", "textures/gui/accessibility.png")
			&& this.blxckoutfx$xTexStart == 0
			&& this.blxckoutfx$yTexStart == 0
			&& this.blxckoutfx$textureWidth == 32
			&& this.blxckoutfx$textureHeight == 64) {
			return BLXCKOUTFX_ICON_BUTTON_ACCESSIBILITY;
		}
		
		// The two modmenu textures share this geometry, so it is checked once before the textures
		// are compared.
		if (this.blxckoutfx$xTexStart == 0
			&& this.blxckoutfx$yTexStart == 0
			&& this.blxckoutfx$textureWidth == 32
			&& this.blxckoutfx$textureHeight == 64) {
			if (this.blxckoutfx$isTexture("modmenu", "textures/gui/configure_button.png")) {
				return BLXCKOUTFX_ICON_BUTTON_MODMENU_CONFIGURE;
			}
			
			if (this.blxckoutfx$isTexture("modmenu", "textures/gui/filters_button.png")) {
				return BLXCKOUTFX_ICON_BUTTON_MODMENU_FILTERS;
			}
		}
		
		return 0;
	}
	
	@Unique
	private boolean blxckoutfx$isTexture(String namespace, String path) {
		// A null location, such as one left before any capture ran, yields false instead of
		// throwing.
		return this.blxckoutfx$resourceLocation != null
			&& namespace.equals(this.blxckoutfx$resourceLocation.m_135827_())
			&& path.equals(this.blxckoutfx$resourceLocation.m_135815_());
	}
	
	/**
	 * These getters let code that casts the button to ImageButtonState read the captured
	 * arguments.
	 */
	@Override
	@Unique
	public ResourceLocation blxckoutfx$getResourceLocation() {
		return this.blxckoutfx$resourceLocation;
	}
	
	@Override
	@Unique
	public int blxckoutfx$getXTexStart() {
		return this.blxckoutfx$xTexStart;
	}
	
	@Override
	@Unique
	public int blxckoutfx$getYTexStart() {
		return this.blxckoutfx$yTexStart;
	}
	
	@Override
	@Unique
	public int blxckoutfx$getYDiffTex() {
		return this.blxckoutfx$yDiffTex;
	}
	
	@Override
	@Unique
	public int blxckoutfx$getTextureWidth() {
		return this.blxckoutfx$textureWidth;
	}
	
	@Override
	@Unique
	public int blxckoutfx$getTextureHeight() {
		return this.blxckoutfx$textureHeight;
	}
	
	@Unique
	private void blxckoutfx$storeState(ResourceLocation resourceLocation, int xTexStart, int yTexStart, int yDiffTex, int textureWidth, int textureHeight) {
		this.blxckoutfx$resourceLocation = resourceLocation;
		this.blxckoutfx$xTexStart = xTexStart;
		this.blxckoutfx$yTexStart = yTexStart;
		this.blxckoutfx$yDiffTex = yDiffTex;
		this.blxckoutfx$textureWidth = textureWidth;
		this.blxckoutfx$textureHeight = textureHeight;
	}
}
