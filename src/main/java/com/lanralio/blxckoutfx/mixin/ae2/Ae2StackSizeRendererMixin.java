/*
 * Marks AE2's stack-size label drawing so the render context can style item count text. Both
 * renderSizeLabel overloads, with and without the large-font flag, get the same pair of injectors.
 * Each enter is made at HEAD only when the current Minecraft screen is an AE2 screen, and each
 * exit is made at every return of the method.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
    targets = "appeng.client.gui.me.common.StackSizeRenderer",
    remap = false
)
public class Ae2StackSizeRendererMixin {
    /**
     * The handlers are static because the target methods are static, and they repeat the target's
     * parameters before the CallbackInfo.
     */
    @Inject(
        method = "renderSizeLabel(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;FFLjava/lang/String;)V",
        at = @At("HEAD"),
        require = 0
    )
    private static void blxckoutfx$enterAe2StackSizeLabelRender(
        GuiGraphics guiGraphics,
        Font font,
        float x,
        float y,
        String text,
        CallbackInfo ci
    ) {
        // The current client screen is checked rather than the render context, so labels drawn
        // outside AE2 screens do not enter the label context.
        if (BlxckoutFXAe2Support.isAe2Screen(Minecraft.getInstance().screen)) {
            BlxckoutFXRenderContext.enterAe2StackSizeLabelRender();
        }
    }

    @Inject(
        method = "renderSizeLabel(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;FFLjava/lang/String;)V",
        at = @At("RETURN"),
        require = 0
    )
    private static void blxckoutfx$exitAe2StackSizeLabelRender(
        GuiGraphics guiGraphics,
        Font font,
        float x,
        float y,
        String text,
        CallbackInfo ci
    ) {
        // The exit call runs at every return, without the screen check made at HEAD.
        BlxckoutFXRenderContext.exitAe2StackSizeLabelRender();
    }

    /**
     * This overload takes the extra largeFont boolean and is handled exactly like the first.
     */
    @Inject(
        method = "renderSizeLabel(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;FFLjava/lang/String;Z)V",
        at = @At("HEAD"),
        require = 0
    )
    private static void blxckoutfx$enterAe2StackSizeLabelRenderLarge(
        GuiGraphics guiGraphics,
        Font font,
        float x,
        float y,
        String text,
        boolean largeFont,
        CallbackInfo ci
    ) {
        if (BlxckoutFXAe2Support.isAe2Screen(Minecraft.getInstance().screen)) {
            BlxckoutFXRenderContext.enterAe2StackSizeLabelRender();
        }
    }

    @Inject(
        method = "renderSizeLabel(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;FFLjava/lang/String;Z)V",
        at = @At("RETURN"),
        require = 0
    )
    private static void blxckoutfx$exitAe2StackSizeLabelRenderLarge(
        GuiGraphics guiGraphics,
        Font font,
        float x,
        float y,
        String text,
        boolean largeFont,
        CallbackInfo ci
    ) {
        BlxckoutFXRenderContext.exitAe2StackSizeLabelRender();
    }
}
