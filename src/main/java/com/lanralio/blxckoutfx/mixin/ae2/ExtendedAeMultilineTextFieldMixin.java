/*
 * Wraps each text draw in the multiline text field's render method. On an AE2 screen under the
 * blackout theme, the text is drawn inside the ExtendedAE tag placeholder render context.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Marks ExtendedAE multiline text field text as tag placeholder rendering
 * while an AE2-styled screen is rendered with the blackout AE2 theme.
 */
@Pseudo
@Mixin(targets = "com.glodblock.github.extendedae.client.gui.widget.MultilineTextFieldWidget", remap = false)
public class ExtendedAeMultilineTextFieldMixin {
    @WrapOperation(
            method = "extractWidgetRenderState",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V"
            ),
            require = 0
    )
    private void blxckoutfx$markTagPlaceholderRender(
            GuiGraphicsExtractor guiGraphics,
            Font font,
            Component text,
            int x,
            int y,
            int color,
            Operation<Void> original
    ) {
        // Outside an AE2 screen or the blackout theme, the text is drawn exactly as before, with
        // no context change.
        if (!blxckoutfx$shouldMarkPlaceholderRender()) {
            original.call(guiGraphics, font, text, x, y, color);
            return;
        }

        BlxckoutFXRenderContext.enterExtendedAeTagPlaceholderRender();
        // The finally block exits the placeholder context even if drawing throws, so later text
        // outside this field is not treated as placeholder text.
        try {
            original.call(guiGraphics, font, text, x, y, color);
        } finally {
            BlxckoutFXRenderContext.exitExtendedAeTagPlaceholderRender();
        }
    }

    /**
     * Both checks are made afresh for every wrapped text call, so each call decides on its own
     * whether to mark the render.
     */
    @Unique
    private static boolean blxckoutfx$shouldMarkPlaceholderRender() {
        return BlxckoutFXRenderContext.isRenderingAe2Screen()
                && BlxckoutFXAe2Support.isBlackoutAe2ThemeActive();
    }
}
