/*
 * Makes an add-on icon button draw under the blackout AE2 theme. The whole extractContents call
 * runs inside the custom-remap render context, and two of its Blitter.blit calls are wrapped so
 * that their icons are marked as icon renders with texture darkening suppressed. The blitter
 * pipeline hook reads these context flags and tests the icon flag before the custom-remap flag. So
 * the wrapped icons get the icon pipeline, while other blits in the button get the blackout
 * pipeline. A per-instance flag pairs the entry to and exit from the remap context.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.pedroksl.ae2addonlib.client.widgets.AddonIconButton", remap = false)
public class Ae2AddonIconMixin {
    /**
     * Set only when the HEAD hook entered the remap context, so the RETURN hook exits once and
     * never exits a context it did not enter.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "extractContents", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            final GuiGraphicsExtractor guiGraphics,
            final int mouseX,
            final int mouseY,
            final float partialTick,
            final CallbackInfo ci
    ) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        this.blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "extractContents", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            final GuiGraphicsExtractor guiGraphics,
            final int mouseX,
            final int mouseY,
            final float partialTick,
            final CallbackInfo ci
    ) {
        if (!this.blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }
        this.blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    /**
     * ordinal = 1 selects the second Blitter.blit call in extractContents, counting from zero;
     * with require = 0 a missing call just leaves that blit unwrapped.
     */
    @WrapOperation(
            method = "extractContents",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", ordinal = 1),
            require = 0
    )
    private void blxckoutfx$keepAddonPrimaryIconReadable(@Coerce final Object blitter, final GuiGraphicsExtractor guiGraphics, final Operation<Void> original) {
        this.blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    /**
     * ordinal = 3 selects the fourth Blitter.blit call, which gets the same handling as the
     * second.
     */
    @WrapOperation(
            method = "extractContents",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", ordinal = 3),
            require = 0
    )
    private void blxckoutfx$keepAddonSecondaryIconReadable(@Coerce final Object blitter, final GuiGraphicsExtractor guiGraphics, final Operation<Void> original) {
        this.blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    @Unique
    private void blxckoutfx$renderIconWithoutDarkening(@Coerce final Object blitter, final GuiGraphicsExtractor guiGraphics, final Operation<Void> original) {
        // Either theme leads to the special path, but the blxckout theme counts only while shaders
        // are enabled, which is the same condition the blitter hook checks before it picks the
        // icon pipeline.
        final boolean blackoutThemeActive = BlxckoutFXAe2Support.isBlackoutAe2ThemeActive();
        final boolean blxckoutThemeActive = BlxckoutFXAe2Support.isBlxckoutThemeActive() && BlxckoutFXShaders.isEnabled();
        // With neither theme active, the blit runs as it is and no context state is touched.
        if (!blackoutThemeActive && !blxckoutThemeActive) {
            original.call(blitter, guiGraphics);
            return;
        }

        // Both flags are set before the call so that the blitter hook sees them when it builds the
        // render state for this blit.
        BlxckoutFXRenderContext.enterAe2IconRender();
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
            BlxckoutFXRenderContext.exitAe2IconRender();
        }
    }
}
