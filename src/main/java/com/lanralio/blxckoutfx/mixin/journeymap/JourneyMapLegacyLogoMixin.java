/*
 * Wraps DrawUtil.drawImage in JmUILegacy.drawLogo so that the logo skips texture darkening only on
 * some screens. The target is the base class, so the choice is made per draw from the instance's
 * runtime class. Screens outside that package draw exactly as before.
 */
package com.lanralio.blxckoutfx.mixin.journeymap;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "journeymap.client.ui.component.screens.JmUILegacy", remap = false)
public class JourneyMapLegacyLogoMixin {

    @WrapOperation(
        method = "drawLogo",
        at = @At(
            value = "INVOKE",
            target = "Ljourneymap/client/render/draw/DrawUtil;drawImage(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/texture/DynamicTexture;DDZFD)V"
        ),
        require = 0
    )
    private void blxckoutfx$renderOptionLogoWithoutDarkening(
        GuiGraphics guiGraphics,
        DynamicTexture image,
        double x,
        double y,
        boolean centered,
        float scale,
        double zLevel,
        Operation<Void> original
    ) {
        // Other screens call the original draw with no change to the render context.
        if (!blxckoutfx$shouldSuppressOptionLogo()) {
            original.call(guiGraphics, image, x, y, centered, scale, zLevel);
            return;
        }

        // Suppress and allow are paired through finally, so an exception in drawImage cannot leave
        // darkening suppressed.
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            original.call(guiGraphics, image, x, y, centered, scale, zLevel);
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }
    }

    // Only the option screens (subclasses in the option package) keep their logo undarkened.
    @Unique
    private boolean blxckoutfx$shouldSuppressOptionLogo() {
        // getClass() gives the runtime subclass rather than JmUILegacy. The trailing dot means
        // nested packages also match, while a sibling package such as "optionx" does not.
        return this.getClass().getName().startsWith("journeymap.client.ui.option.");
    }
}
