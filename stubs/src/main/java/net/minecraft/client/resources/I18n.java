// Stand-in for Minecraft 1.12's I18n: formats a key through the host's language table.
package net.minecraft.client.resources;

import net.minecraft.network.chat.Component;

public final class I18n {
    private I18n() {
    }

    public static String func_135052_a(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }
}
