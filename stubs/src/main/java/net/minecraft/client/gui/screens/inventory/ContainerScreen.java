// Stand-in for Minecraft's plain chest ContainerScreen: 27 chest slots above the player inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ContainerScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public ContainerScreen() {
        super(new AbstractContainerMenu().addSlotGrid(8, 18, 9, 3).addSlotGrid(8, 84, 9, 3).addSlotGrid(8, 142, 9, 1),
            Component.literal("Chest"));
    }
}
