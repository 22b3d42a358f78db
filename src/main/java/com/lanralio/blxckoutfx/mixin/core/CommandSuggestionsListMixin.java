/*
 * Recolours the reload entries of this mod's command suggestions by redirecting every drawString
 * call in the suggestion list's render. The colour choice reads the open chat screen's text
 * through ChatScreenInputAccess. Colours change only while a ChatScreen is open and its text
 * starts with one of three command prefixes.
 */
package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.access.ChatScreenInputAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(CommandSuggestions.SuggestionsList.class)
public class CommandSuggestionsListMixin {

    /**
     * An incoming colour equal to this one selects the brighter "selected" variant of each reload
     * colour below.
     */
    private static final int SELECTED_SUGGESTION_COLOR = 0xFFFFFF00;
    private static final int RELOAD_COLOR = 0xFF75D6A3;
    private static final int RESOURCE_RELOAD_COLOR = 0xFF70A7FF;
    private static final int ALL_RELOAD_COLOR = 0xFFE5B96B;
    private static final int SELECTED_RELOAD_COLOR = 0xFFC5F6D8;
    private static final int SELECTED_RESOURCE_RELOAD_COLOR = 0xFFC8DBFF;
    private static final int SELECTED_ALL_RELOAD_COLOR = 0xFFFFE0A3;

    @Redirect(
        method = "render",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)I"
        )
    )
    private int blxckoutfx$drawColoredReloadSuggestion(GuiGraphics graphics, Font font, String suggestion, int x, int y, int color) {
        // Only the colour argument is replaced; the font, text and position pass through, and
        // drawString's return value is returned unchanged.
        return graphics.drawString(font, suggestion, x, y, suggestionColor(suggestion, color));
    }

    private int suggestionColor(String suggestion, int originalColor) {
        Screen screen = Minecraft.getInstance().screen;
        if (!(screen instanceof ChatScreen chatScreen)) {
            return originalColor;
        }

        // The cast succeeds because ChatScreenAccessor mixes ChatScreenInputAccess into
        // ChatScreen.
        String input = ((ChatScreenInputAccess) chatScreen).blxckoutfx$getInput().getValue();
        // Each prefix includes a trailing space, so "/bfx rel" matches but a bare "/bfx" keeps the
        // original colour.
        if (!input.startsWith("/bfx ") && !input.startsWith("/blxckout ") && !input.startsWith("/blxckoutfx ")) {
            return originalColor;
        }

        // Suggestions must match exactly. For example, "reload-all" drawn with 0xFFFFFF00 becomes
        // SELECTED_ALL_RELOAD_COLOR, and any other incoming colour gives ALL_RELOAD_COLOR.
        return switch (suggestion) {
            case "reload" -> originalColor == SELECTED_SUGGESTION_COLOR ? SELECTED_RELOAD_COLOR : RELOAD_COLOR;
            case "reload-resources" -> originalColor == SELECTED_SUGGESTION_COLOR ? SELECTED_RESOURCE_RELOAD_COLOR : RESOURCE_RELOAD_COLOR;
            case "reload-all" -> originalColor == SELECTED_SUGGESTION_COLOR ? SELECTED_ALL_RELOAD_COLOR : ALL_RELOAD_COLOR;
            default -> originalColor;
        };
    }
}
