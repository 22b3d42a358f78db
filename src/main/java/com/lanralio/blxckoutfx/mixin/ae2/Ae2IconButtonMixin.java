/*
 * Darkens the background of AE2 icon buttons under the AE2 themes while keeping their icons
 * readable. It does this by wrapping the four Blitter.blit calls in extractContents: the first and
 * third calls are treated as backgrounds and the second and fourth as icons. Around the whole
 * extractContents call, a custom remap context is opened at HEAD and closed at RETURN. Backgrounds
 * and icons of transfer-styled buttons get an extra transfer-button context. Whether a button is
 * transfer-styled is found once per instance by reading its current icon through reflection.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;

import java.lang.reflect.Field;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies BlxckoutFX's AE2-only theme remap to AE2's own stateful icon buttons. These widgets render a
 * background Blitter plus an icon Blitter in the same instance; the icon blits are rendered without
 * texture darkening so only the background is darkened.
 */
@Pseudo
@Mixin(targets = "appeng.client.gui.widgets.IconButton", remap = false)
public class Ae2IconButtonMixin {
    /**
     * Set only when the HEAD hook actually entered the custom remap context, so the RETURN hook
     * exits exactly once and only after a matching enter, even if the theme is switched during the
     * call.
     */
    @Unique
    private boolean blxckoutfx$ae2CustomRemapContextActive;

    /**
     * Cached answer of the transfer-style check: null means not computed yet, after which the
     * first result is kept for the life of the instance.
     */
    @Unique
    private Boolean blxckoutfx$ae2TransferStyledButton;

    /**
     * Enters the custom remap context for the whole of extractContents, but only while the
     * blackout AE2 theme is active.
     */
    @Inject(method = "extractContents", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2CustomRemapContext(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return;
        }
        blxckoutfx$ae2CustomRemapContextActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    /**
     * Leaves the context only if the HEAD hook entered it, keeping the render context's enter/exit
     * calls paired.
     */
    @Inject(method = "extractContents", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2CustomRemapContext(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!blxckoutfx$ae2CustomRemapContextActive) {
            return;
        }
        blxckoutfx$ae2CustomRemapContextActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    /**
     * Routes the first blit call of extractContents through the background handling.
     */
    @WrapOperation(
            method = "extractContents",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", ordinal = 0),
            require = 0
    )
    private void blxckoutfx$forceTransferButtonHalfBackgroundRemap(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original
    ) {
        blxckoutfx$renderTransferButtonBackground(blitter, guiGraphics, original);
    }

    /**
     * Routes the third blit call through the same background handling as the first.
     */
    @WrapOperation(
            method = "extractContents",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", ordinal = 2),
            require = 0
    )
    private void blxckoutfx$forceTransferButtonFullBackgroundRemap(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original
    ) {
        blxckoutfx$renderTransferButtonBackground(blitter, guiGraphics, original);
    }

    /**
     * The second and fourth blit calls go through the icon handling, which can turn off texture
     * darkening.
     */
    @WrapOperation(
            method = "extractContents",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", ordinal = 1),
            require = 0
    )
    private void blxckoutfx$keepAe2HalfIconReadable(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original
    ) {
        blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    @WrapOperation(
            method = "extractContents",
            at = @At(value = "INVOKE", target = "Lappeng/client/gui/style/Blitter;blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", ordinal = 3),
            require = 0
    )
    private void blxckoutfx$keepAe2FullIconReadable(
            @Coerce Object blitter,
            GuiGraphicsExtractor guiGraphics,
            Operation<Void> original
    ) {
        blxckoutfx$renderIconWithoutDarkening(blitter, guiGraphics, original);
    }

    /**
     * Picks one of three paths: transfer-button context with normal darkening, a plain call, or
     * the icon context with darkening suppressed.
     */
    @Unique
    private void blxckoutfx$renderIconWithoutDarkening(@Coerce Object blitter, GuiGraphicsExtractor guiGraphics, Operation<Void> original) {
        boolean blackoutThemeActive = BlxckoutFXAe2Support.isBlackoutAe2ThemeActive();
        boolean blxckoutThemeActive = BlxckoutFXAe2Support.isBlxckoutThemeActive() && BlxckoutFXShaders.isEnabled();
        // Under the blackout theme, icons of transfer-styled buttons render inside the
        // transfer-button context and are not exempted from darkening; the return keeps them out
        // of the suppression path below.
        if (blackoutThemeActive && blxckoutfx$isTransferStyledButton()) {
            BlxckoutFXRenderContext.enterAe2TransferButtonRender();
            try {
                original.call(blitter, guiGraphics);
            } finally {
                BlxckoutFXRenderContext.exitAe2TransferButtonRender();
            }
            return;
        }
        // With neither theme active, the blit runs untouched.
        if (!blackoutThemeActive && !blxckoutThemeActive) {
            original.call(blitter, guiGraphics);
            return;
        }

        // The finally block undoes these two steps in reverse order, so the context stays balanced
        // even if the blit throws.
        BlxckoutFXRenderContext.enterAe2IconRender();
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
            BlxckoutFXRenderContext.exitAe2IconRender();
        }
    }

    /**
     * Forced remap applies only when all three conditions in the check hold; otherwise the
     * background is drawn as usual.
     */
    @Unique
    private void blxckoutfx$renderTransferButtonBackground(@Coerce Object blitter, GuiGraphicsExtractor guiGraphics, Operation<Void> original) {
        if (!blxckoutfx$shouldForceTransferButtonBackgroundRemap()) {
            original.call(blitter, guiGraphics);
            return;
        }

        // The contexts are entered in the order transfer button, then custom remap, and are left
        // in the opposite order.
        BlxckoutFXRenderContext.enterAe2TransferButtonRender();
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
        try {
            original.call(blitter, guiGraphics);
        } finally {
            BlxckoutFXRenderContext.exitAe2CustomRemapRender();
            BlxckoutFXRenderContext.exitAe2TransferButtonRender();
        }
    }

    @Unique
    private boolean blxckoutfx$shouldForceTransferButtonBackgroundRemap() {
        // Because && short-circuits, the reflective icon lookup only runs when the theme is active
        // and an AE2 screen is rendering.
        return BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                && BlxckoutFXRenderContext.isRenderingAe2Screen()
                && blxckoutfx$isTransferStyledButton();
    }

    @Unique
    private boolean blxckoutfx$isTransferStyledButton() {
        // Later calls return the cached value, so a changed icon on the same button is not
        // re-read.
        if (blxckoutfx$ae2TransferStyledButton != null) {
            return blxckoutfx$ae2TransferStyledButton;
        }

        try {
            // String.valueOf turns a null icon into "null", which matches none of the nine names,
            // so the result is false. Any other icon is compared by its string form.
            String iconName = String.valueOf(blxckoutfx$readCurrentIcon());
            blxckoutfx$ae2TransferStyledButton = "S_ARROW_UP".equals(iconName)
                    || "S_ARROW_DOWN".equals(iconName)
                    || "ARROW_UP".equals(iconName)
                    || "ARROW_DOWN".equals(iconName)
                    || "S_CLEAR".equals(iconName)
                    || "S_SUBSTITUTION_ENABLED".equals(iconName)
                    || "S_SUBSTITUTION_DISABLED".equals(iconName)
                    || "S_FLUID_SUBSTITUTION_ENABLED".equals(iconName)
                    || "S_FLUID_SUBSTITUTION_DISABLED".equals(iconName);
        } catch (ReflectiveOperationException ignored) {
            // Reflection failures that escape the lookup are cached as false, so the lookup is not
            // retried every frame.
            blxckoutfx$ae2TransferStyledButton = false;
        }
        return blxckoutfx$ae2TransferStyledButton;
    }

    @Unique
    private Object blxckoutfx$readCurrentIcon() throws ReflectiveOperationException {
        // Walks from the runtime class up through its superclasses. The first class whose name
        // matches one of the three known button types decides the icon.
        for (Class<?> currentClass = getClass(); currentClass != null; currentClass = currentClass.getSuperclass()) {
            try {
                if ("appeng.client.gui.widgets.ActionButton".equals(currentClass.getName())) {
                    Field iconField = currentClass.getDeclaredField("icon");
                    iconField.setAccessible(true);
                    return iconField.get(this);
                }
                if ("net.pedroksl.ae2addonlib.client.widgets.AddonActionButton".equals(currentClass.getName())) {
                    Field iconField = currentClass.getDeclaredField("icon");
                    iconField.setAccessible(true);
                    return iconField.get(this);
                }
                if ("appeng.client.gui.widgets.ToggleButton".equals(currentClass.getName())) {
                    Field stateField = currentClass.getDeclaredField("state");
                    stateField.setAccessible(true);
                    // For a toggle button, the boolean state selects whether iconOn or iconOff is
                    // returned.
                    boolean state = stateField.getBoolean(this);
                    Field iconField = currentClass.getDeclaredField(state ? "iconOn" : "iconOff");
                    iconField.setAccessible(true);
                    return iconField.get(this);
                }
            } catch (NoSuchFieldException ignored) {
                // Keep walking up the hierarchy until a known AE2 icon field is found.
            }
        }
        // Reached when no known button class is in the hierarchy; the caller then treats the
        // button as not transfer-styled.
        return null;
    }
}
