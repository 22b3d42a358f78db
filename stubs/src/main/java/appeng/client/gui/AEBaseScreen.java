// Stand-in for AE2's base screen class (the host opens AE2 screens by this class family).
package appeng.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class AEBaseScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    public AEBaseScreen(T menu, Component title) {
        super(menu, title);
    }
}
