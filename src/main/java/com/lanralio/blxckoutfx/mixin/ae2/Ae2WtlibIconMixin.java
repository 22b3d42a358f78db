/*
 * Keeps ae2wtlib button icons readable by drawing them inside the icon render context, which the
 * method names describe as bypassing darkening. Two wrappers, one for extractContents on icon
 * buttons and one for renderMenu on the terminal selector, forward to a shared helper. The helper
 * enters the context only while an AE2 screen is rendering with the AE2 theme enabled; otherwise
 * the blit runs as is.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = {
    "de.mari_023.ae2wtlib.api.gui.IconButton",
    "de.mari_023.ae2wtlib.api.terminal.TerminalSelectionButton"
}, remap = false)
public class Ae2WtlibIconMixin {
    // ordinal = 1 selects the second Blitter.blit call in extractContents. Other blits in the
    // method draw unchanged.
    @WrapOperation(
        method = "extractContents",
        at = @At(
            value = "INVOKE",
            target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V",
            ordinal = 1
        ),
        require = 0
    )
    private void blxckoutfx$keepWtlibButtonIconReadable(
        @Coerce Object blitter,
        GuiGraphicsExtractor guiGraphics,
        Operation<Void> original
    ) {
        blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    // Uses the same second-blit selection, here for renderMenu; with require = 0, a target class
    // lacking the method is skipped without error.
    @WrapOperation(
        method = "renderMenu",
        at = @At(
            value = "INVOKE",
            target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V",
            ordinal = 1
        ),
        require = 0
    )
    private void blxckoutfx$keepWtlibTerminalSelectorIconReadable(
        @Coerce Object blitter,
        GuiGraphicsExtractor guiGraphics,
        Operation<Void> original
    ) {
        blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    // Static and shared, so both wrapped call sites apply the same checks and the same enter and
    // exit pairing.
    @Unique
    private static void blxckoutfx$renderIconWithoutDarkening(
        @Coerce Object blitter,
        GuiGraphicsExtractor guiGraphics,
        Operation<Void> original
    ) {
        if (!blxckoutfx$shouldBypassIconDarkening()) {
            original.call(blitter, guiGraphics);
            return;
        }

        BlxckoutFXRenderContext.enterAe2IconRender();
        // The try/finally makes sure exit runs even when the original blit throws, so the icon
        // context never outlives this call.
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.exitAe2IconRender();
        }
    }

    @Unique
    private static boolean blxckoutfx$shouldBypassIconDarkening() {
        // Both conditions must hold; if either is false, the blit draws without entering the icon
        // context.
        return BlxckoutFXRenderContext.isRenderingAe2Screen()
            && BlxckoutFXAe2Support.isAe2ThemeEnabled();
    }
}
