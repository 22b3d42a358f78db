/*
 * Flags AE2 base-screen text as warning text and keeps it red inside that context. The drawText
 * HEAD hook inspects the text and override objects by reflection. It enters the render context
 * only for error-palette text or text containing "Out of Power", and the RETURN hook exits only if
 * HEAD entered. In between, the color argument of the inner text draw is rewritten unless it is
 * already one of the two AE2 warning reds.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "appeng.client.gui.AEBaseScreen", remap = false, priority = 50)
public abstract class Ae2BaseScreenWarningMixin {

    @Unique
    private boolean blxckoutfx$enteredAe2WarningTextRender;

    @Inject(method = "drawText", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterAe2WarningTextRender(@Coerce Object guiGraphics, @Coerce Object text, @Coerce Object override, CallbackInfo ci) {
        if (!blxckoutfx$isAe2WarningPalette(text, override)) {
            return;
        }

        this.blxckoutfx$enteredAe2WarningTextRender = true;
        BlxckoutFXRenderContext.enterAe2WarningTextRender();
    }

    @Inject(method = "drawText", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitAe2WarningTextRender(@Coerce Object guiGraphics, @Coerce Object text, @Coerce Object override, CallbackInfo ci) {
        if (!this.blxckoutfx$enteredAe2WarningTextRender) {
            return;
        }

        this.blxckoutfx$enteredAe2WarningTextRender = false;
        BlxckoutFXRenderContext.exitAe2WarningTextRender();
    }

    /**
     * Index 4 is the int color parameter of the targeted call, whose parameters are font,
     * sequence, x, y, color and shadow.
     */
    @ModifyArg(
            method = "drawText",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;IIIZ)V"),
            index = 4,
            require = 0
    )
    private int blxckoutfx$preserveAe2WarningTextColor(int color) {
        if (!this.blxckoutfx$enteredAe2WarningTextRender || blxckoutfx$isAe2WarningColor(color)) {
            return color;
        }

        // Warning text drawn in any other color is forced to the AE2 error red.
        return 0xFFFC0000;
    }

    @Unique
    private static boolean blxckoutfx$isAe2WarningColor(int color) {
        // Alpha is masked off before comparing, so both 0x80FC0000 and 0xFFFC0000 match 0xFC0000.
        int rgb = color & 0xFFFFFF;
        return rgb == 0xFC0000 || rgb == 0x3E0000;
    }

    @Unique
    private static boolean blxckoutfx$isAe2WarningPalette(Object text, Object override) {
        if (blxckoutfx$isErrorPalette(text)) {
            return true;
        }

        if (blxckoutfx$containsWarningText(text)) {
            return true;
        }

        return blxckoutfx$containsWarningText(override);
    }

    /**
     * Calls a public getColor() by reflection and accepts only enum results named ERROR or
     * TEXTFIELD_ERROR. A null input, a missing method or a non-enum result yields false.
     */
    @Unique
    private static boolean blxckoutfx$isErrorPalette(Object value) {
        if (value == null) {
            return false;
        }

        try {
            Object palette = value.getClass().getMethod("getColor").invoke(value);
            if (!(palette instanceof Enum<?> enumValue)) {
                return false;
            }

            String name = enumValue.name();
            return "ERROR".equals(name) || "TEXTFIELD_ERROR".equals(name);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    @Unique
    private static boolean blxckoutfx$containsWarningText(Object value) {
        if (value == null) {
            return false;
        }

        try {
            Object component = value.getClass().getMethod("getText").invoke(value);
            if (component == null) {
                return false;
            }
            String text = component.getClass().getMethod("getString").invoke(component).toString();
            return text.contains("Out of Power");
        } catch (ReflectiveOperationException ignored) {
        }

        try {
            Object component = value.getClass().getMethod("getContent").invoke(value);
            if (component == null) {
                return false;
            }
            String text = component.getClass().getMethod("getString").invoke(component).toString();
            return text.contains("Out of Power");
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
