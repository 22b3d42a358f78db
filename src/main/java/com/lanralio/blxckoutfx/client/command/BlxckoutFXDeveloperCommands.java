/*
 * Registers the same client command tree under three root names, each with four subcommands: one
 * opens the config screen and three trigger reloads through the reload service. Each subcommand
 * returns 1 when the action succeeds and 0 when the reload service reports false, and Brigadier
 * takes that number as the command result.
 */
package com.lanralio.blxckoutfx.client.command;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;
import com.lanralio.blxckoutfx.client.reload.BlxckoutFXReloadService;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

public final class BlxckoutFXDeveloperCommands {

    private static final String[] ROOTS = {"bfx", "blxckout", "blxckoutfx"};

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Registering the identical tree once per root makes bfx, blxckout and blxckoutfx
        // interchangeable aliases.
        for (String root : ROOTS) {
            event.getDispatcher().register(Commands.literal(root)
                    .then(Commands.literal("config").executes(context -> openConfigScreen()))
                    .then(Commands.literal("reload").executes(context -> reload()))
                    .then(Commands.literal("reload-resources").executes(context -> reloadResources()))
                    .then(Commands.literal("reload-all").executes(context -> reloadAll())));
        }
    }

    public static int openConfigScreen() {
        Minecraft minecraft = Minecraft.getInstance();
        // tell queues the screen change on the client's main thread, and the current screen is
        // passed to the config screen's constructor.
        minecraft.tell(() -> minecraft.setScreen(new BlxckoutFXConfigScreen(minecraft.screen)));
        // Returns 1 at once; the screen only opens later, when the queued task runs.
        return 1;
    }

    public static int reload() {
        return BlxckoutFXReloadService.reload() ? 1 : 0;
    }

    public static int reloadResources() {
        return BlxckoutFXReloadService.reloadResources() ? 1 : 0;
    }

    public static int reloadAll() {
        return BlxckoutFXReloadService.reloadAll() ? 1 : 0;
    }

    private BlxckoutFXDeveloperCommands() {
    }
}
