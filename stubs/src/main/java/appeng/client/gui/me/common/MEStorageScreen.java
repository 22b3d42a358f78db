// Stand-in for AE2's ME terminal screen: a terminal grid above the player inventory.
package appeng.client.gui.me.common;

import appeng.client.gui.AEBaseScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MEStorageScreen<T extends AbstractContainerMenu> extends AEBaseScreen<T> {
    @SuppressWarnings("unchecked")
    public MEStorageScreen() {
        super((T) new AbstractContainerMenu().addSlotGrid(8, 18, 9, 3).addSlotGrid(8, 84, 9, 3).addSlotGrid(8, 142, 9, 1),
            Component.literal("ME Terminal"));
        this.imageWidth = 195;
    }
}
