/*
 * Sends every AE2 Color-to-ARGB conversion in the tag storage bus screen's drawFG through the
 * shared theme text-color adjustment.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXAe2TextColors;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Adjusts the foreground text colors of the ExtendedAE tag storage bus screen
 * to the active theme.
 */
@Pseudo
@Mixin(targets = "com.glodblock.github.extendedae.client.gui.GuiTagStorageBus", remap = false)
public class ExtendedAeTagStorageBusTextMixin {
    @WrapOperation(
            method = "drawFG",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/style/Color;toARGB()I"
            ),
            require = 0
    )
    private int blxckoutfx$adjustTagStorageBusTextColor(@Coerce Object color, Operation<Integer> original) {
        // The original call converts the color first and the result is then adjusted, so the
        // adjuster receives the ARGB value the screen would have used. With require = 0, the wrap
        // is skipped if the call site is absent.
        return BlxckoutFXAe2TextColors.adjustThemeTextColor(original.call(color));
    }
}
