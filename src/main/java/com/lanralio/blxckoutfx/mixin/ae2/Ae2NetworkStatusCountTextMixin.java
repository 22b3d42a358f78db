/*
 * Passes each colour that drawMachineCount gets from Color.toARGB through
 * BlxckoutFXAe2TextColors.adjustThemeTextColor. The machine counts on AE2's network status screen
 * then use the adjusted theme text colour.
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
 * Makes AE2's network status machine counts follow BlxckoutFX's AE2 theme text color.
 */
@Pseudo
@Mixin(targets = "appeng.client.gui.me.networktool.NetworkStatusScreen", remap = false)
public class Ae2NetworkStatusCountTextMixin {
    @WrapOperation(
            method = "drawMachineCount",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Color;toARGB()I"),
            require = 0
    )
    private int blxckoutfx$adjustAe2NetworkStatusCountColor(@Coerce Object color, Operation<Integer> original) {
        // The original ARGB value is computed first and only then adjusted, so the source colour
        // stays AE2's own.
        return BlxckoutFXAe2TextColors.adjustThemeTextColor(original.call(color));
    }
}
