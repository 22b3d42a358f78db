/*
 * Runs developer-only reloads of the mod's client state and of Minecraft's resource packs, and
 * reports each outcome through BlxckoutFXMessages. Every public entry point first checks developer
 * mode from the client config and returns false when it is off. Resource reloads are asynchronous:
 * the call only starts the reload, and the completion callback runs back on the client thread,
 * optionally resets the render context and GUI handler, then reports the elapsed time. A shared
 * flag keeps at most one resource reload in flight across both resource entry points.
 */
package com.lanralio.blxckoutfx.client.reload;

import com.lanralio.blxckoutfx.BlxckoutFX;
import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;
import com.lanralio.blxckoutfx.client.BlxckoutFXGUIHandler;
import com.lanralio.blxckoutfx.client.message.BlxckoutFXMessages;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;

public final class BlxckoutFXReloadService {

    /**
     * Set by compareAndSet when a resource reload starts. It is cleared in the completion
     * callback's finally block, or when starting fails. A second request made while one runs is
     * rejected with an in-progress message rather than queued.
     */
    private static final AtomicBoolean RESOURCE_RELOAD_IN_FLIGHT = new AtomicBoolean();

    /**
     * Synchronous reload of the mod's own client state only. It returns true once the reset has
     * finished, and false when developer mode is off or the reset threw a RuntimeException, which
     * is logged and reported instead of propagating.
     */
    public static boolean reload() {
        Minecraft minecraft = Minecraft.getInstance();
        if (!isDeveloperMode(minecraft)) {
            return false;
        }

        long startedAt = System.nanoTime();
        try {
            reloadClientState();
            BlxckoutFXMessages.reloadComplete(minecraft, elapsedMillis(startedAt));
            return true;
        } catch (RuntimeException exception) {
            BlxckoutFX.LOGGER.error("Failed to reload BlxckoutFX client state", exception);
            BlxckoutFXMessages.reloadFailed(minecraft);
            return false;
        }
    }

    public static boolean reloadResources() {
        return reloadResources(false);
    }

    public static boolean reloadAll() {
        return reloadResources(true);
    }

    /**
     * Returns true as soon as the resource reload has started, not when it completes, so the final
     * outcome appears only as a message. The flag picks the resource-only variant or the full one,
     * which also resets client state after a successful resource reload.
     */
    private static boolean reloadResources(boolean reloadClientStateAfterSuccess) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!isDeveloperMode(minecraft)) {
            return false;
        }

        if (!RESOURCE_RELOAD_IN_FLIGHT.compareAndSet(false, true)) {
            BlxckoutFXMessages.resourceReloadInProgress(minecraft);
            return false;
        }

        long startedAt = System.nanoTime();
        try {
            if (reloadClientStateAfterSuccess) {
                BlxckoutFXMessages.allReloadStarted(minecraft);
            } else {
                BlxckoutFXMessages.resourceReloadStarted(minecraft);
            }
            // whenComplete may fire on whichever thread finishes the future, so handling is handed
            // to minecraft.execute and runs on the client thread.
            minecraft.reloadResourcePacks().whenComplete((ignored, throwable) -> minecraft.execute(() -> {
                try {
                    if (throwable != null) {
                        BlxckoutFX.LOGGER.error("Minecraft resource reload failed", throwable);
                        showFailure(minecraft, reloadClientStateAfterSuccess);
                        return;
                    }

                    // Client state is reset only after resources loaded successfully; a failed
                    // resource reload leaves it untouched.
                    if (reloadClientStateAfterSuccess) {
                        reloadClientState();
                    }
                    showComplete(minecraft, reloadClientStateAfterSuccess, startedAt);
                } catch (RuntimeException exception) {
                    BlxckoutFX.LOGGER.error("Failed to finish BlxckoutFX reload", exception);
                    showFailure(minecraft, reloadClientStateAfterSuccess);
                } finally {
                    // Clearing in finally releases the guard even when the reset or a message
                    // throws.
                    RESOURCE_RELOAD_IN_FLIGHT.set(false);
                }
            }));
            return true;
        } catch (RuntimeException exception) {
            // Reached when the start message or reloadResourcePacks throws synchronously; no
            // callback was registered, so the guard has to be released here.
            RESOURCE_RELOAD_IN_FLIGHT.set(false);
            BlxckoutFX.LOGGER.error("Failed to start Minecraft resource reload", exception);
            showFailure(minecraft, reloadClientStateAfterSuccess);
            return false;
        }
    }

    private static boolean isDeveloperMode(Minecraft minecraft) {
        if (BlxckoutFXClientConfig.load().isDeveloperMode()) {
            return true;
        }

        BlxckoutFXMessages.reloadUnavailable(minecraft);
        return false;
    }

    private static void reloadClientState() {
        BlxckoutFXRenderContext.reset();
        BlxckoutFXGUIHandler.reloadForDevelopment();
    }

    private static void showComplete(Minecraft minecraft, boolean all, long startedAt) {
        if (all) {
            BlxckoutFXMessages.allReloadComplete(minecraft, elapsedMillis(startedAt));
        } else {
            BlxckoutFXMessages.resourceReloadComplete(minecraft, elapsedMillis(startedAt));
        }
    }

    private static void showFailure(Minecraft minecraft, boolean all) {
        if (all) {
            BlxckoutFXMessages.allReloadFailed(minecraft);
        } else {
            BlxckoutFXMessages.resourceReloadFailed(minecraft);
        }
    }

    /**
     * Integer division truncates, so 2_999_999 ns reports as 2 ms. For resource reloads the span
     * covers the whole asynchronous reload, because startedAt is taken before it starts.
     */
    private static long elapsedMillis(long startedAt) {
        return (System.nanoTime() - startedAt) / 1_000_000L;
    }

    private BlxckoutFXReloadService() {
    }
}
