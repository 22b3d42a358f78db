// Stand-in for Minecraft's inventory Slot: its position inside the container image.
package net.minecraft.world.inventory;

public class Slot {
    public final int x;
    public final int y;

    public Slot(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
