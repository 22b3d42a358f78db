// Stand-in for Minecraft's AbstractContainerMenu: the slots a container screen lays out.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    /** Adds a grid of slots with the 18 px pitch of the game's containers. */
    public AbstractContainerMenu addSlotGrid(int left, int top, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                this.slots.add(new Slot(left + column * 18, top + row * 18));
            }
        }
        return this;
    }
}
