/*
 * Shifts the tooltips that AE2's network status screen draws in drawFG by the screen's left and
 * top GUI origin. It wraps the drawTooltipWithHeader call, reads getGuiLeft and getGuiTop through
 * reflection, and adds them to the x and y passed to the original call.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Offsets AE2's network status tooltips drawn in drawFG by the screen's GUI origin.
 */
@Pseudo
@Mixin(targets = "appeng.client.gui.me.networktool.NetworkStatusScreen", remap = false)
public class Ae2NetworkStatusTooltipMixin {
    @WrapOperation(
            method = "drawFG",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/me/networktool/NetworkStatusScreen;drawTooltipWithHeader(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IILjava/util/List;)V"
            ),
            require = 0
    )
    private void blxckoutfx$fixAe2NetworkStatusTooltipOffset(@Coerce Object screen, GuiGraphicsExtractor guiGraphics, int x, int y, List<?> lines, Operation<Void> original) {
        // Example: a tooltip at x 10 on a screen whose left edge is 100 is drawn at x 110. When an
        // origin can't be read, its offset is 0 and that coordinate stays unchanged.
        original.call(screen, guiGraphics, x + blxckoutfx$getGuiLeft(screen), y + blxckoutfx$getGuiTop(screen), lines);
    }

    /**
     * Any result that isn't an Integer, including null from a failed call, becomes 0.
     */
    private static int blxckoutfx$getGuiLeft(Object screen) {
        Object value = blxckoutfx$invokeNoArg(screen, "getGuiLeft");
        return value instanceof Integer integer ? integer : 0;
    }

    private static int blxckoutfx$getGuiTop(Object screen) {
        Object value = blxckoutfx$invokeNoArg(screen, "getGuiTop");
        return value instanceof Integer integer ? integer : 0;
    }

    /**
     * getMethod only finds public methods, inherited ones included. Reflective failures return
     * null instead of throwing out of the render call.
     */
    private static Object blxckoutfx$invokeNoArg(Object target, String methodName) {
        try {
            return target.getClass().getMethod(methodName).invoke(target);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
