/*
 * Draws the survival inventory's recipe book and its ghost recipe right after the container
 * labels, inside the shared container render pass. It then flags BlxckoutFXRenderContext that the
 * book has been drawn before the foreground. The hook fires for every container screen, but it
 * only draws when the screen is an InventoryScreen with a visible book.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public class AbstractContainerRecipeBookMixin {

    @Inject(
        method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;renderLabels(Lnet/minecraft/client/gui/GuiGraphics;II)V",
            shift = At.Shift.AFTER
        )
    )
    private void blxckoutfx$renderInventoryRecipeBookBeforeJeiForeground(
        GuiGraphics graphics,
        int mouseX,
        int mouseY,
        float partialTick,
        CallbackInfo ci
    ) {
        // The mixin is applied to every container screen, so this instanceof check lets only
        // InventoryScreen and its subclasses go on.
        if (!((Object) this instanceof InventoryScreen inventoryScreen)) {
            return;
        }

        RecipeBookComponent recipeBook = inventoryScreen.getRecipeBookComponent();
        if (!recipeBook.isVisible()) {
            return;
        }

        // Here 176 is passed to updateScreenPosition as the width, and its result is used as the
        // left offset. The top offset centres a 166-high area, so a guiHeight of 266 gives topPos
        // 50.
        int leftPos = recipeBook.updateScreenPosition(graphics.guiWidth(), 176);
        int topPos = (graphics.guiHeight() - 166) / 2;
        // The pose is already translated to the container origin; undo it so the book draws in screen space.
        graphics.pose().pushPose();
        graphics.pose().translate(-leftPos, -topPos, 0.0F);
        // The finally block pops the pose even if book rendering throws, which keeps the pose
        // stack balanced for the rest of render.
        try {
            recipeBook.render(graphics, mouseX, mouseY, partialTick);
            recipeBook.renderGhostRecipe(graphics, leftPos, topPos, false, partialTick);
        } finally {
            graphics.pose().popPose();
        }

        // This is reached only after the book drew and its pose was popped; the early returns
        // never set this state.
        BlxckoutFXRenderContext.enterInventoryRecipeBookPreForegroundRender();
    }
}
