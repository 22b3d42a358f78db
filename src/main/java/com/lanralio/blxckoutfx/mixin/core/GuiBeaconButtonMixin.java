/*
 * Hooks drawButton on GuiBeacon's nested Button class. It switches the beacon power-icon remap on
 * in the render context for the length of the draw, but only when the runtime class is a power
 * button. The enter and exit hooks apply the same class check, so a draw either calls both of them
 * or neither.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gates on the inner class name so the beacon icon remap is only ever set
 * for the power button.
 */
@Mixin(targets = "net.minecraft.client.gui.inventory.GuiBeacon$Button")
public abstract class GuiBeaconButtonMixin {
    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$enterBeaconPowerIconRemap(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // getClass() reports the runtime subclass rather than Button itself. A binary name ending
        // in "$PowerButton" passes, and any other Button subclass leaves the remap off.
        if (getClass().getName().endsWith("$PowerButton")) {
            BlxckoutFXRenderContext.enterBeaconPowerIconRemap();
        }
    }

    @Inject(
            method = "drawButton(Lnet/minecraft/client/Minecraft;IIF)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$exitBeaconPowerIconRemap(
            Minecraft mc, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Repeats the check from the HEAD hook, so an exit call only happens where an enter call
        // did.
        if (getClass().getName().endsWith("$PowerButton")) {
            BlxckoutFXRenderContext.exitBeaconPowerIconRemap();
        }
    }
}
