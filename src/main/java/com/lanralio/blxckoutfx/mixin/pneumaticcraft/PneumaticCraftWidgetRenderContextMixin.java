/*
 * Marks the span of each PneumaticCraft widget's render by calling enterPneumaticCraftWidgetRender
 * at the head and exitPneumaticCraftWidgetRender at return. It applies to every AbstractWidget, so
 * a class-name test on both the open screen and the widget decides which renders count, and a
 * per-widget flag keeps enter and exit paired.
 */
package com.lanralio.blxckoutfx.mixin.pneumaticcraft;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractWidget.class)
public class PneumaticCraftWidgetRenderContextMixin {

    @Unique
    private boolean blxckoutfx$enteredPneumaticCraftWidgetRender;

    @Inject(method = "render", at = @At("HEAD"))
    private void blxckoutfx$enterPneumaticCraftWidgetRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!blxckoutfx$isPneumaticCraftWidgetRender()) {
            return;
        }

        // The flag lives on this widget instance, so a different widget rendered in between keeps
        // its own pairing.
        blxckoutfx$enteredPneumaticCraftWidgetRender = true;
        BlxckoutFXRenderContext.enterPneumaticCraftWidgetRender();
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void blxckoutfx$exitPneumaticCraftWidgetRender(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!blxckoutfx$enteredPneumaticCraftWidgetRender) {
            return;
        }

        blxckoutfx$enteredPneumaticCraftWidgetRender = false;
        BlxckoutFXRenderContext.exitPneumaticCraftWidgetRender();
    }

    @Unique
    private boolean blxckoutfx$isPneumaticCraftWidgetRender() {
        Screen screen = Minecraft.getInstance().screen;
        // this.getClass() is the runtime widget class, so subclasses declared in the
        // PneumaticCraft widget package match even though the mixin targets AbstractWidget.
        return screen != null
                && screen.getClass().getName().startsWith("me.desht.pneumaticcraft.client.gui.")
                && this.getClass().getName().startsWith("me.desht.pneumaticcraft.client.gui.widget.");
    }
}
