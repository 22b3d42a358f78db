/*
 * Keeps a per-thread stack of icon-render scopes around AE2 button glyph draws, and separately
 * darkens search-field background colors under two shader presets. beginIconRender pushes one
 * scope per call. With shaders off or outside an appeng GUI screen, that scope does nothing.
 * Otherwise, a button whose setting enum name starts with SORT_ or equals POWER_UNITS enters the
 * sort-button glyph remap, and any other button suppresses texture darkening. Each begin must be
 * followed by one endIconRender, which pops the newest scope and undoes exactly what that scope
 * entered, so nested pairs unwind in reverse order.
 */
package com.lanralio.blxckoutfx.client.integration.ae2;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public final class BlxckoutFXAe2IconHooks {
    private static final int NO_SCOPE = 0;
    private static final int PRESERVE_ICON = 1;
    private static final int SORT_BUTTON_REMAP = 2;

    /**
     * A stack rather than a flag, so nested begin/end pairs on the same thread each restore their
     * own state.
     */
    private static final ThreadLocal<Deque<Integer>> ICON_SCOPES = new ThreadLocal<Deque<Integer>>() {
        @Override
        protected Deque<Integer> initialValue() {
            return new ArrayDeque<Integer>();
        }
    };

    public static void beginIconRender(Object button) {
        int scope = NO_SCOPE;
        if (BlxckoutFXShaders.isEnabled() && isAe2Screen()) {
            if (needsDarkGlyphRemap(button)) {
                scope = SORT_BUTTON_REMAP;
                BlxckoutFXRenderContext.enterAe2SortButtonIconRemap();
            } else {
                scope = PRESERVE_ICON;
                BlxckoutFXRenderContext.suppressTextureDarkening();
            }
        }
        // Pushed even when the scope is NO_SCOPE, so every begin still has an entry for its end to
        // pop.
        ICON_SCOPES.get().push(scope);
    }

    public static void endIconRender() {
        Deque<Integer> scopes = ICON_SCOPES.get();
        // An end with no matching begin is ignored instead of throwing from an empty deque.
        if (scopes.isEmpty()) {
            return;
        }

        int scope = scopes.pop();
        if (scope == SORT_BUTTON_REMAP) {
            BlxckoutFXRenderContext.exitAe2SortButtonIconRemap();
        } else if (scope == PRESERVE_ICON) {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }

        if (scopes.isEmpty()) {
            // Once the outermost scope closes, the thread's deque is dropped; the next get()
            // creates a fresh empty one through initialValue.
            ICON_SCOPES.remove();
        }
    }

    public static int adjustSearchFieldBackgroundColor(int color) {
        if (!BlxckoutFXShaders.isBalancedPresetActive() && !BlxckoutFXShaders.isDarkPresetActive()) {
            return color;
        }

        // Each channel is halved with integer division and alpha is kept, so 0xFF804020 becomes
        // 0xFF402010.
        int red = ((color >>> 16) & 255) / 2;
        int green = ((color >>> 8) & 255) / 2;
        int blue = (color & 255) / 2;
        return (color & 0xFF000000) | (red << 16) | (green << 8) | blue;
    }

    private static boolean isAe2Screen() {
        Minecraft minecraft = Minecraft.func_71410_x();
        GuiScreen screen = minecraft == null ? null : minecraft.field_71462_r;
        return screen != null && screen.getClass().getName().startsWith("appeng.client.gui.");
    }

    private static boolean needsDarkGlyphRemap(Object button) {
        return hasSetting(button, "SORT_") || hasSetting(button, "POWER_UNITS");
    }

    private static boolean hasSetting(Object button, String settingName) {
        if (button == null) {
            return false;
        }

        try {
            // getMethod finds only public methods, so a button without a public no-arg getSetting
            // lands in the catch and counts as no match.
            Method getSetting = button.getClass().getMethod("getSetting");
            Object setting = getSetting.invoke(button);
            if (!(setting instanceof Enum)) {
                return false;
            }

            String actualName = ((Enum<?>) setting).name();
            // A trailing underscore marks a prefix match
            return settingName.endsWith("_")
                    ? actualName.startsWith(settingName)
                    : settingName.equals(actualName);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    private BlxckoutFXAe2IconHooks() {
    }
}
