/*
 * Under the blackout AE2 theme, draws two ExtendedAE icon button types inside the AE2 custom remap
 * context, and draws two of their icon blits with texture darkening suppressed. HEAD and RETURN
 * hooks on extractContents pair an enter with an exit through a per-instance flag. Each wrapped
 * blit opens its own nested icon context around the original call.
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

/**
 * Keeps small ExtendedAE icon buttons readable while an AE2 theme is active
 * by rendering their icons without texture darkening.
 */
@Pseudo
@Mixin(targets = {
        "com.glodblock.github.extendedae.client.button.EPPButton",
        "com.glodblock.github.extendedae.client.gui.GuiExPatternTerminal$SearchButton"
}, remap = false)
public class ExtendedAeIconButtonsMixin {
    // Records whether this button's HEAD hook entered the remap context. The RETURN hook then
    // exits only what was entered, so enter and exit stay balanced even if the theme changes
    // mid-render.
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    @Inject(method = "extractContents", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        // The remap context is entered only for the blackout theme; the blit wrappers below check
        // their own conditions separately.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "extractContents", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(
            GuiGraphicsExtractor guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }

        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    // Ordinal 1 selects the second Blitter.blit call in extractContents, counting from zero.
    // @Coerce lets the Blitter receiver be taken as Object.
    @WrapOperation(
            method = "extractContents",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V",
                    ordinal = 1
            ),
            require = 0
    )
    private void blxckoutfx$keepPrimaryIconReadable(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original
    ) {
        blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    // Ordinal 3 selects the fourth Blitter.blit call; both wrappers share the same helper.
    @WrapOperation(
            method = "extractContents",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V",
                    ordinal = 3
            ),
            require = 0
    )
    private void blxckoutfx$keepSecondaryIconReadable(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original
    ) {
        blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    @Unique
    private void blxckoutfx$renderIconWithoutDarkening(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original
    ) {
        // Darkening is suppressed under the blackout theme, or under the blxckout theme only while
        // the shaders are enabled. In any other case the blit runs unchanged.
        boolean blackoutThemeActive = BlxckoutFXAe2Support.isBlackoutAe2ThemeActive();
        boolean blxckoutThemeActive = BlxckoutFXAe2Support.isBlxckoutThemeActive()
                && BlxckoutFXShaders.isEnabled();
        if (!blackoutThemeActive && !blxckoutThemeActive) {
            original.call(blitter, guiGraphics);
            return;
        }

        // Both context changes are undone in reverse order inside finally. A throwing blit
        // therefore cannot leave darkening suppressed or the icon context open for later draws.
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
