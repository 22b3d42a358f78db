// Stand-in for Minecraft's player InventoryScreen: armour, crafting grid and the 36 inventory slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Unlike Minecraft's, this inventory draws no player model and keeps the image centred.
 */
public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private final RecipeBookComponent recipeBookComponent = new RecipeBookComponent();

    public InventoryScreen() {
        super(new AbstractContainerMenu().addSlotGrid(8, 8, 1, 4).addSlotGrid(98, 18, 2, 2).addSlotGrid(8, 84, 9, 3).addSlotGrid(8, 142, 9, 1),
            Component.literal("Crafting"));
    }

    public RecipeBookComponent getRecipeBookComponent() {
        return this.recipeBookComponent;
    }
}
