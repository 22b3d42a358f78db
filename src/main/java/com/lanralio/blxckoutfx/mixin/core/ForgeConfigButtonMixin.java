/*
 * Wraps drawButton on Forge's GuiButtonExt and GuiUnicodeGlyphButton in the shared render
 * context's enter and exit button-render calls, so anything that checks that context sees these
 * draws as button rendering. The HEAD hook runs before the method body and the RETURN hook runs at
 * each normal return. require = 1 makes mixin application fail if either injection point cannot be
 * found.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.client.config.GuiButtonExt;
import net.minecraftforge.fml.client.config.GuiUnicodeGlyphButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks Forge config button draws as button rendering.
 */
@Mixin({GuiButtonExt.class, GuiUnicodeGlyphButton.class})
public class ForgeConfigButtonMixin {
    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterForgeConfigButtonRender(
            Minecraft mc,
            int mouseX,
            int mouseY,
            float partialTicks,
            CallbackInfo ci) {
        BlxckoutFXRenderContext.enterButtonRender();
    }

    // Pairs with the enter call injected at HEAD, so the button-render state set for this draw is
    // released when it returns.
    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitForgeConfigButtonRender(
            Minecraft mc,
            int mouseX,
            int mouseY,
            float partialTicks,
            CallbackInfo ci) {
        BlxckoutFXRenderContext.exitButtonRender();
    }
}
