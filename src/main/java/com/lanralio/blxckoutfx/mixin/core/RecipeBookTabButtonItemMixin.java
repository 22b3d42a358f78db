/*
 * Keeps recipe book tab icons undarkened while the open screen is exactly InventoryScreen. It
 * brackets renderIcon with calls that suppress and then re-allow texture darkening in
 * BlxckoutFXRenderContext. A per-button depth counter ties each re-allow to an earlier suppress,
 * so the button never releases a suppression it did not take.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookTabButton;
import net.minecraft.client.renderer.entity.ItemRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RecipeBookTabButton.class)
public class RecipeBookTabButtonItemMixin {

    /**
     * Counts the suppressions this button has taken but not yet released; the counter never drops
     * below zero.
     */
    @Unique
    private int blxckoutfx$itemDarkeningSuppressDepth;

    @Inject(
        method = "renderIcon(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/entity/ItemRenderer;)V",
        at = @At("HEAD")
    )
    private void blxckoutfx$preserveInventoryRecipeBookTabIcon(
        GuiGraphics graphics,
        ItemRenderer itemRenderer,
        CallbackInfo ci
    ) {
        blxckoutfx$beginItemPreservation();
    }

    @Inject(
        method = "renderIcon(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/renderer/entity/ItemRenderer;)V",
        at = @At("RETURN")
    )
    private void blxckoutfx$restoreInventoryRecipeBookTabIcon(
        GuiGraphics graphics,
        ItemRenderer itemRenderer,
        CallbackInfo ci
    ) {
        blxckoutfx$endItemPreservation();
    }

    @Unique
    private void blxckoutfx$beginItemPreservation() {
        // The screen is checked only at HEAD. The RETURN side relies on the counter instead, so
        // the release still matches even if the screen changed during the render.
        if (!blxckoutfx$isInventoryScreen()) {
            return;
        }

        blxckoutfx$itemDarkeningSuppressDepth++;
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    @Unique
    private void blxckoutfx$endItemPreservation() {
        // Skips the release when begin did not suppress, for example when the tab is drawn on
        // another screen.
        if (blxckoutfx$itemDarkeningSuppressDepth <= 0) {
            return;
        }

        blxckoutfx$itemDarkeningSuppressDepth--;
        BlxckoutFXRenderContext.allowTextureDarkening();
    }

    @Unique
    private static boolean blxckoutfx$isInventoryScreen() {
        Screen screen = Minecraft.getInstance().screen;
        // This is an exact class match, so subclasses of InventoryScreen do not count, unlike the
        // instanceof test in AbstractContainerRecipeBookMixin.
        return screen != null && screen.getClass() == InventoryScreen.class;
    }
}
