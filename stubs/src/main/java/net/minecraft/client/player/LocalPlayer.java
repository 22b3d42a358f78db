// Stand-in for Minecraft's client player: chat messages shown to it print as [CHAT] lines.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final List<String> chat = new ArrayList<>();

    public void displayClientMessage(Component message, boolean actionBar) {
        String text = message.getString();
        this.chat.add(text);
        System.out.println("[CHAT] " + text);
    }

    public List<String> chatLines() {
        return this.chat;
    }
}
