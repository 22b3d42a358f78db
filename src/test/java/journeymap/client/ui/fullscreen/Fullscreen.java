// Stand-in for JourneyMap's fullscreen map screen (tests only).
package journeymap.client.ui.fullscreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Fullscreen extends Screen {
    public Fullscreen() {
        super(Component.literal("Map"));
    }
}
