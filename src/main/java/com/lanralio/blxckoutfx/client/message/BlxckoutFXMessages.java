/*
 * Builds and shows multi-line status cards for three reload flows: a plain reload, a resource
 * reload and a full reload. Each public method picks an accent color and a title and detail
 * translation key, then passes them to card, which assembles one component; show then displays it
 * to the local player. Only the completion messages pass a value, elapsed, and it becomes the
 * single format argument of the detail text. Colors are 24-bit RGB values with no alpha byte, as
 * given to the style's withColor.
 */
package com.lanralio.blxckoutfx.client.message;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class BlxckoutFXMessages {

    /**
     * One color per brand segment appended in card; the accent of each message colors only the
     * marker and the title.
     */
    private static final int BRAND_BLX_COLOR = 0x71838F;
    private static final int BRAND_CK_COLOR = 0x7E919D;
    private static final int BRAND_OUT_COLOR = 0x8B9FAA;
    private static final int BRAND_FX_COLOR = 0x5DD6D0;
    private static final int DETAIL_COLOR = 0x878787;
    /**
     * Accent per outcome: success for completions, warning for started, in-progress and
     * unavailable notices, error for failures; the detail color is the same on every card.
     */
    private static final int SUCCESS_COLOR = 0x75D6A3;
    private static final int WARNING_COLOR = 0xE5B96B;
    private static final int ERROR_COLOR = 0xE07777;

    public static void reloadComplete(Minecraft minecraft, long elapsed) {
        // elapsed is passed through unchanged as the only argument of the detail translation.
        show(minecraft, card(SUCCESS_COLOR,
                "ui.blxckoutfx.reload.complete.title",
                "ui.blxckoutfx.reload.complete.detail", elapsed));
    }

    public static void reloadUnavailable(Minecraft minecraft) {
        show(minecraft, card(WARNING_COLOR,
                "ui.blxckoutfx.reload.unavailable.title",
                "ui.blxckoutfx.reload.unavailable.detail"));
    }

    public static void reloadFailed(Minecraft minecraft) {
        show(minecraft, card(ERROR_COLOR,
                "ui.blxckoutfx.reload.failed.title",
                "ui.blxckoutfx.reload.failed.detail"));
    }

    public static void resourceReloadStarted(Minecraft minecraft) {
        show(minecraft, card(WARNING_COLOR,
                "ui.blxckoutfx.resource_reload.started.title",
                "ui.blxckoutfx.resource_reload.started.detail"));
    }

    public static void resourceReloadInProgress(Minecraft minecraft) {
        show(minecraft, card(WARNING_COLOR,
                "ui.blxckoutfx.resource_reload.in_progress.title",
                "ui.blxckoutfx.resource_reload.in_progress.detail"));
    }

    public static void resourceReloadComplete(Minecraft minecraft, long elapsed) {
        show(minecraft, card(SUCCESS_COLOR,
                "ui.blxckoutfx.resource_reload.complete.title",
                "ui.blxckoutfx.resource_reload.complete.detail", elapsed));
    }

    public static void resourceReloadFailed(Minecraft minecraft) {
        show(minecraft, card(ERROR_COLOR,
                "ui.blxckoutfx.resource_reload.failed.title",
                "ui.blxckoutfx.resource_reload.failed.detail"));
    }

    public static void allReloadStarted(Minecraft minecraft) {
        show(minecraft, card(WARNING_COLOR,
                "ui.blxckoutfx.all_reload.started.title",
                "ui.blxckoutfx.all_reload.started.detail"));
    }

    public static void allReloadComplete(Minecraft minecraft, long elapsed) {
        show(minecraft, card(SUCCESS_COLOR,
                "ui.blxckoutfx.all_reload.complete.title",
                "ui.blxckoutfx.all_reload.complete.detail", elapsed));
    }

    public static void allReloadFailed(Minecraft minecraft) {
        show(minecraft, card(ERROR_COLOR,
                "ui.blxckoutfx.all_reload.failed.title",
                "ui.blxckoutfx.all_reload.failed.detail"));
    }

    /**
     * Layout: a newline, then the marker and four brand segments on one line, two spaces and the
     * accented title, then the detail on a new line indented by two spaces, then a final newline.
     * Title and detail are translation keys, and args reach only the detail.
     */
    private static Component card(int accent, String title, String detail, Object... args) {
        return Component.empty()
                .append(Component.literal("\n"))
                .append(Component.translatable("ui.blxckoutfx.message.event_marker")
                        .withStyle(s -> s.withColor(accent)))
                .append(Component.translatable("ui.blxckoutfx.message.brand.blx")
                        .withStyle(s -> s.withColor(BRAND_BLX_COLOR)))
                .append(Component.translatable("ui.blxckoutfx.message.brand.ck")
                        .withStyle(s -> s.withColor(BRAND_CK_COLOR)))
                .append(Component.translatable("ui.blxckoutfx.message.brand.out")
                        .withStyle(s -> s.withColor(BRAND_OUT_COLOR)))
                .append(Component.translatable("ui.blxckoutfx.message.brand.fx")
                        .withStyle(s -> s.withColor(BRAND_FX_COLOR)))
                .append(Component.literal("  "))
                .append(Component.translatable(title).withStyle(s -> s.withColor(accent)))
                .append(Component.literal("\n  "))
                .append(Component.translatable(detail, args)
                        .withStyle(s -> s.withColor(DETAIL_COLOR)))
                .append(Component.literal("\n"));
    }

    private static void show(Minecraft minecraft, Component message) {
        if (minecraft != null && minecraft.player != null) {
            // Does nothing when there is no client or no player, so calls made outside a world are
            // dropped silently; false places the message in chat rather than the action bar.
            minecraft.player.displayClientMessage(message, false);
        }
    }

    private BlxckoutFXMessages() {
    }
}
