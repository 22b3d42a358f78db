/*
 * Tells whether the code runs under Fabric or NeoForge. A flavor recorded by a mark method answers
 * both queries; while it is still UNKNOWN, each query probes the class path for a loader class
 * instead.
 */
package com.lanralio.blxckoutfx.platform;

public final class BlxckoutFXPlatform {
    private enum RuntimeFlavor {
        UNKNOWN,
        FABRIC,
        NEOFORGE
    }

    /**
     * Volatile so that a flavor marked on one thread is seen by queries on other threads.
     */
    private static volatile RuntimeFlavor runtime = RuntimeFlavor.UNKNOWN;

    private BlxckoutFXPlatform() {
    }

    public static boolean isFabricRuntime() {
        if (runtime == RuntimeFlavor.FABRIC) {
            return true;
        }
        if (runtime == RuntimeFlavor.NEOFORGE) {
            return false;
        }
        // Unmarked, so probe the class path; this repeats on every call.
        return isClassPresent("net.fabricmc.loader.api.FabricLoader");
    }

    public static boolean isNeoForgeRuntime() {
        if (runtime == RuntimeFlavor.NEOFORGE) {
            return true;
        }
        if (runtime == RuntimeFlavor.FABRIC) {
            return false;
        }
        return isClassPresent("net.neoforged.fml.ModContainer");
    }

    public static void markFabricRuntime() {
        runtime = RuntimeFlavor.FABRIC;
    }

    public static void markNeoForgeRuntime() {
        runtime = RuntimeFlavor.NEOFORGE;
    }

    private static boolean isClassPresent(String className) {
        try {
            // Passing false loads the class without initializing it, so probing runs none of the
            // loader's static code.
            Class.forName(className, false, BlxckoutFXPlatform.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }
}
