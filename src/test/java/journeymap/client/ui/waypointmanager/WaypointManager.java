// Stand-in for JourneyMap's waypoint manager screen (tests only).
package journeymap.client.ui.waypointmanager;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WaypointManager extends Screen {
    public WaypointManager() {
        super(Component.literal("Waypoints"));
    }
}
