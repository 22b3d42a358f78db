/*
 * Draws the inventory button over a Patchouli book screen once the book's own render has returned,
 * so it lands on top of the page. HEAD stores the incoming mouse position in instance fields that
 * the RETURN handler then reads.
 */
package com.lanralio.blxckoutfx.mixin.patchouli;

import com.lanralio.blxckoutfx.client.BlxckoutFXGUIHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "vazkii.patchouli.client.book.gui.GuiBook", remap = false)
public class PatchouliBookScreenMixin {

    @Unique
    private int blxckoutfx$rawMouseX;

    @Unique
    private int blxckoutfx$rawMouseY;

    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void blxckoutfx$captureUnscaledMousePosition(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        blxckoutfx$rawMouseX = mouseX;
        blxckoutfx$rawMouseY = mouseY;
    }

    @Inject(method = "render", at = @At("RETURN"), require = 0)
    private void blxckoutfx$renderInventoryButtonLast(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Passes the HEAD copies rather than this handler's mouseX and mouseY, which would reflect
        // any reassignment render makes to those parameters; the cast through Object compiles
        // because the mixin class is not itself a Screen.
        BlxckoutFXGUIHandler.renderPatchouliInventoryButton(
                (Screen) (Object) this,
                graphics,
                blxckoutfx$rawMouseX,
                blxckoutfx$rawMouseY,
                partialTick
        );
    }
}
