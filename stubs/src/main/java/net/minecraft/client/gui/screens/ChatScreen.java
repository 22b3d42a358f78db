// Stand-in for Minecraft's ChatScreen: the chat input line, opened with initial text.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected EditBox input = new EditBox();

    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
        this.input.setValue(initial);
    }
}
