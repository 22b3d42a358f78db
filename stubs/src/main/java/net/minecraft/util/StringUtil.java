// Stand-in for Minecraft's StringUtil.
package net.minecraft.util;

/**
 * True for null or empty.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
