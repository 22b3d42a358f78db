// Stand-in for Minecraft's ItemRenderer (a parameter type of the recipe tab icon hook; the host draws no items).
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
