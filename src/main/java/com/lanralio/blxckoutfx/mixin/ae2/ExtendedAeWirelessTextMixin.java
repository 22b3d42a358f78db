/*
 * Sends every AE2 Color-to-ARGB conversion in the drawFG method of both the wireless connector and
 * the wireless hub screens through the shared theme text-color adjustment.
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
 * Adjusts the foreground text colors of the ExtendedAE wireless connector and
 * hub screens to the active theme.
 */
@Pseudo
@Mixin(targets = {
        "com.glodblock.github.extendedae.client.gui.GuiWirelessConnector",
        "com.glodblock.github.extendedae.client.gui.GuiWirelessHub"
}, remap = false)
public class ExtendedAeWirelessTextMixin {
    @WrapOperation(
            method = "drawFG",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/style/Color;toARGB()I"
            ),
            require = 0
    )
    private int blxckoutfx$adjustWirelessTextColor(@Coerce Object color, Operation<Integer> original) {
        // The original ARGB value is computed first and then adjusted. Because the mixin targets
        // two classes, the same wrapper applies to each one that has a matching drawFG call.
        return BlxckoutFXAe2TextColors.adjustThemeTextColor(original.call(color));
    }
}
