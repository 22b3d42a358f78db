// Stand-in for Minecraft's CommandSuggestions: the chat box's command completion, with its suggestions list.
package net.minecraft.client.gui.components;

public class CommandSuggestions {
    public class SuggestionsList {
    }
}
