package com.lanralio.blxckoutfx.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plugin as Mixin does: onLoad with the config's package, then shouldApplyMixin with
 * the dotted target name and the full mixin name. The targets are the small top-level classes
 * below, whose class files the plugin reads (top-level: the plugin's ASM5 reader rejects the
 * nest attributes of nested classes).
 */
class BlxckoutFXOptionalMixinPluginTest {
    private static final String MIXINS = "com.lanralio.blxckoutfx.mixin.";
    private static final String DRAW_UTIL_MIXIN = MIXINS + "journeymap.JourneyMapDrawUtilMixin";
    private static final String SHAPELESS_ICON_MIXIN = MIXINS + "jei.ShapelessIconMixin";

    private final BlxckoutFXOptionalMixinPlugin plugin = new BlxckoutFXOptionalMixinPlugin();

    @BeforeEach
    void load() {
        plugin.onLoad("com.lanralio.blxckoutfx.mixin");
    }

    @Test
    void optionalMixinAppliesWhenTheTargetDeclaresTheRequiredMethod() {
        assertTrue(plugin.shouldApplyMixin(target(PluginTargetDrawUtil.class), DRAW_UTIL_MIXIN));
        assertTrue(plugin.shouldApplyMixin(target(PluginTargetShapelessIcon.class), SHAPELESS_ICON_MIXIN));
    }

    @Test
    void optionalMixinIsRefusedWithoutADeclaredMatch() {
        // Same name, other descriptor.
        assertFalse(plugin.shouldApplyMixin(target(PluginTargetOldDrawUtil.class), DRAW_UTIL_MIXIN));
        // Inherited only: the plugin reads the target's own class file.
        assertFalse(plugin.shouldApplyMixin(target(PluginTargetInheritingDrawUtil.class), DRAW_UTIL_MIXIN));
        // The right method, but required by another mixin.
        assertFalse(plugin.shouldApplyMixin(target(PluginTargetDrawUtil.class), SHAPELESS_ICON_MIXIN));
        assertFalse(plugin.shouldApplyMixin("journeymap.client.render.draw.DrawUtil", DRAW_UTIL_MIXIN));
        // An optional mixin without requirements is never applied.
        assertFalse(plugin.shouldApplyMixin(target(PluginTargetDrawUtil.class), MIXINS + "jei.JeiRecipeLayoutRenderContextMixin"));
    }

    @Test
    void otherMixinsApplyWhateverTheTarget() {
        assertTrue(plugin.shouldApplyMixin("appeng.client.gui.AEBaseScreen", MIXINS + "ae2.Ae2AeBaseScreenMixin"));
        assertTrue(plugin.shouldApplyMixin(target(PluginTargetOldDrawUtil.class), MIXINS + "core.ScreenMixin"));
    }

    private static String target(Class<?> type) {
        return type.getName();
    }
}

class PluginTargetDrawUtil {
    static void drawRectangle(double x, double y, double width, double height, int color, float alpha) {
    }
}

class PluginTargetOldDrawUtil {
    static void drawRectangle(double x, double y, double width, double height, int color) {
    }
}

class PluginTargetInheritingDrawUtil extends PluginTargetDrawUtil {
}

class PluginTargetShapelessIcon {
    void draw(Minecraft minecraft, int x) {
    }
}
