// Stand-in for Minecraft's key input event (GLFW key code, scan code, modifier bits).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
