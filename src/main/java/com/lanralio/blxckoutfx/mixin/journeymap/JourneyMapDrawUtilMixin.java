/*
 * Swaps the render pipeline that one JourneyMap drawTexture overload passes when it forwards to
 * the longer overload taking an explicit pipeline. Those textures then draw with BlxckoutFX's
 * button pipeline on option screens or under the purist theme.
 */
package com.lanralio.blxckoutfx.mixin.journeymap;

import com.lanralio.blxckoutfx.client.integration.journeymap.BlxckoutFXJourneyMapThemeSupport;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderPipelines;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Pseudo
@Mixin(targets = "journeymap.client.render.draw.DrawUtil", remap = false)
public class JourneyMapDrawUtilMixin {
    /**
     * Index 1 is the RenderPipeline, right after the graphics argument of the forwarded call.
     */
    @ModifyArg(
            method = "drawTexture(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/resources/Identifier;IFDDDDZFDZZ)V",
            at = @At(
                    value = "INVOKE",
                    target = "Ljourneymap/client/render/draw/DrawUtil;drawTexture(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IFDDDDFFFFDZZZ)V"
            ),
            index = 1,
            require = 0
    )
    private static RenderPipeline blxckoutfx$useJourneyMapThemeButtonPipeline(RenderPipeline pipeline) {
        // Option screens always switch; the purist theme switches everywhere except the waypoint
        // manager screen, which keeps the incoming pipeline.
        if (BlxckoutFXJourneyMapThemeSupport.isOptionScreen()
                || (BlxckoutFXJourneyMapThemeSupport.isPuristThemeActive()
                && !BlxckoutFXJourneyMapThemeSupport.isWaypointManagerScreen())) {
            return BlxckoutFXRenderPipelines.BUTTON_TEXTURED;
        }

        return pipeline;
    }
}
