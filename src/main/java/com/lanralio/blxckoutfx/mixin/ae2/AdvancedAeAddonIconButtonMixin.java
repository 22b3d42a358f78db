/*
 * Wraps two Blitter.blit calls inside the addon icon button's renderWidget so that selected
 * Advanced AE icons are drawn with texture darkening suppressed while BlxckoutFX shaders are
 * enabled. Both wrappers pass the live button to one shared routine. That routine decides by
 * reflection, reading the button's runtime class, the current screen, and the values returned by
 * the no-arg getters getIcon, getAction, getSetting and getName. It compares their class and
 * constant names with fixed lists, and every other button falls through to the unchanged draw.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "net.pedroksl.ae2addonlib.client.widgets.AddonIconButton", remap = false)
public class AdvancedAeAddonIconButtonMixin {

    /**
     * Ordinals count matching blit calls from zero, so this wraps the second one in renderWidget.
     */
    @WrapOperation(
            method = "renderWidget",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphics;)V",
                    ordinal = 1
            ),
            require = 0
    )
    private void blxckoutfx$keepHalfSizeAdvancedAeIconReadable(
            @Coerce Object blitter,
            GuiGraphics guiGraphics,
            Operation<Void> original
    ) {
        // Inside the mixin, this is the button being rendered, which the readability check needs.
        blxckoutfx$renderAdvancedAeIconWithoutDarkening(this, blitter, guiGraphics, original);
    }

    /**
     * Wraps the fourth blit call in renderWidget and shares all further logic with the second-call
     * wrapper.
     */
    @WrapOperation(
            method = "renderWidget",
            at = @At(
                    value = "INVOKE",
                    target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphics;)V",
                    ordinal = 3
            ),
            require = 0
    )
    private void blxckoutfx$keepFullSizeAdvancedAeIconReadable(
            @Coerce Object blitter,
            GuiGraphics guiGraphics,
            Operation<Void> original
    ) {
        blxckoutfx$renderAdvancedAeIconWithoutDarkening(this, blitter, guiGraphics, original);
    }

    @Unique
    private static void blxckoutfx$renderAdvancedAeIconWithoutDarkening(
            Object button,
            @Coerce Object blitter,
            GuiGraphics guiGraphics,
            Operation<Void> original
    ) {
        // With shaders off, or for a button not on the allow-lists, the draw runs exactly as
        // before with no context change.
        if (!BlxckoutFXShaders.isEnabled() || !blxckoutfx$shouldKeepAdvancedAeIconReadable(button)) {
            original.call(blitter, guiGraphics);
            return;
        }

        // Suppression is static shared state, so the finally block restores darkening even if the
        // draw throws and it never carries over into later draws.
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }
    }

    @Unique
    private static boolean blxckoutfx$shouldKeepAdvancedAeIconReadable(Object button) {
        if (button == null) {
            return false;
        }

        // Class names are compared as strings, so no compile-time reference to the addon's types
        // is needed. A button whose class lies under advanced_ae is tested as a toggle. One under
        // ae2addonlib qualifies only while the open Screen's class also lies under advanced_ae.
        String buttonClassName = button.getClass().getName();
        if (buttonClassName.startsWith("net.pedroksl.advanced_ae.")) {
            return blxckoutfx$isReadableAdvancedAeToggleButton(button);
        }
        if (buttonClassName.startsWith("net.pedroksl.ae2addonlib.")
                && blxckoutfx$isAdvancedAeScreen(Minecraft.m_91087_().f_91080_)) {
            return blxckoutfx$isReadableAdvancedAeActionButton(button);
        }
        return false;
    }

    @Unique
    private static boolean blxckoutfx$isReadableAdvancedAeToggleButton(Object button) {
        // An AAEIcon enum constant from the allow-list decides at once; otherwise the setting's
        // name is the fallback.
        Object icon = blxckoutfx$invokeNoArg(button, "getIcon");
        if (icon instanceof Enum<?> enumIcon) {
            String iconClassName = enumIcon.getDeclaringClass().getName();
            String iconName = enumIcon.name();
            if ("net.pedroksl.advanced_ae.client.gui.widgets.AAEIcon".equals(iconClassName)
                    && blxckoutfx$isReadableAdvancedAeIcon(iconName)) {
                return true;
            }
        }

        Object setting = blxckoutfx$invokeNoArg(button, "getSetting");
        Object settingName = setting == null ? null : blxckoutfx$invokeNoArg(setting, "getName");
        // getName must return a String, and matching ignores case, so a setting named
        // REGULATE_STOCK also qualifies.
        return settingName instanceof String name && blxckoutfx$isReadableAdvancedAeSetting(name);
    }

    @Unique
    private static boolean blxckoutfx$isReadableAdvancedAeActionButton(Object button) {
        // The action enum is checked first and the icon enum is the fallback; a null or non-enum
        // result from either getter just fails that check.
        Object action = blxckoutfx$invokeNoArg(button, "getAction");
        if (action instanceof Enum<?> enumAction) {
            String actionClassName = enumAction.getDeclaringClass().getName();
            String actionName = enumAction.name();
            if ("net.pedroksl.ae2addonlib.client.widgets.AddonActionItems".equals(actionClassName)
                    && ("DIRECTIONAL_OUTPUT".equals(actionName)
                    || "CLEAR".equals(actionName)
                    || "FLUID_FLUSH".equals(actionName))) {
                return true;
            }
        }

        Object icon = blxckoutfx$invokeNoArg(button, "getIcon");
        if (icon instanceof Enum<?> enumIcon) {
            String iconClassName = enumIcon.getDeclaringClass().getName();
            String iconName = enumIcon.name();
            return "net.pedroksl.ae2addonlib.client.widgets.LibIcons".equals(iconClassName)
                    && ("DIRECTION_OUTPUT".equals(iconName) || "CLEAR_SMALL".equals(iconName));
        }

        return false;
    }

    @Unique
    private static boolean blxckoutfx$isAdvancedAeScreen(Screen screen) {
        // Matching by package prefix admits any screen class under advanced_ae, including nested
        // packages; a null screen gives false.
        return screen != null && screen.getClass().getName().startsWith("net.pedroksl.advanced_ae.");
    }

    @Unique
    private static boolean blxckoutfx$isReadableAdvancedAeIcon(String iconName) {
        return "REGULATE_ON".equals(iconName)
                || "REGULATE_OFF".equals(iconName)
                || "ME_EXPORT_ON".equals(iconName)
                || "ME_EXPORT_OFF".equals(iconName)
                || "SHOW_ON_CRAFTER_TERMINAL".equals(iconName)
                || "HIDE_ON_CRAFTER_TERMINAL".equals(iconName)
                || "CRAFTER_TERMINAL_VISIBLE".equals(iconName)
                || "CRAFTER_TERMINAL_ALL".equals(iconName)
                || "CRAFTER_TERMINAL_NOT_FULL".equals(iconName);
    }

    @Unique
    private static boolean blxckoutfx$isReadableAdvancedAeSetting(String settingName) {
        return "regulate_stock".equalsIgnoreCase(settingName)
                || "show_quantum_crafters".equalsIgnoreCase(settingName)
                || "me_export".equalsIgnoreCase(settingName)
                || "quantum_crafter_terminal".equalsIgnoreCase(settingName);
    }

    @Unique
    private static Object blxckoutfx$invokeNoArg(Object target, String methodName) {
        // The search starts at the runtime class and climbs through superclasses, because
        // getDeclaredMethod sees only one class's own methods, private ones included, which are
        // made accessible here. Any reflective failure moves up one class, including the invoked
        // method itself throwing. Passing Object yields null, the same as a getter that returns
        // null, and target must be non-null.
        Class<?> current = target.getClass();
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (ReflectiveOperationException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }
}
