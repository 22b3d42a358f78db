/*
 * Marks the vanilla tooltip background draw as an AE2 tooltip background render while an AE2
 * screen is rendering under the blackout AE2 theme. The target is a Minecraft class, so there is
 * no @Pseudo or remap = false here. The hooks are static because the target method is static, and
 * Mixin requires a handler's static-ness to match its target. No instance flag exists; instead,
 * the RETURN hook asks the render context whether the tooltip background state is on before
 * leaving it.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil")
public class Ae2TooltipBackgroundMixin {
    @Inject(method = "extractTooltipBackground", at = @At("HEAD"), require = 0)
    private static void blxckoutfx$enterAe2TooltipBackgroundRender(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            int width,
            int height,
            Identifier texture,
            CallbackInfo ci) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        if (!BlxckoutFXRenderContext.isRenderingAe2Screen()) {
            return;
        }

        BlxckoutFXRenderContext.enterAe2TooltipBackgroundRender();
    }

    @Inject(method = "extractTooltipBackground", at = @At("RETURN"), require = 0)
    private static void blxckoutfx$exitAe2TooltipBackgroundRender(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            int width,
            int height,
            Identifier texture,
            CallbackInfo ci) {
        // Exits only when the render context reports the tooltip background state as active, which
        // covers both early returns at HEAD.
        if (!BlxckoutFXRenderContext.isRenderingAe2TooltipBackground()) {
            return;
        }

        BlxckoutFXRenderContext.exitAe2TooltipBackgroundRender();
    }
}
