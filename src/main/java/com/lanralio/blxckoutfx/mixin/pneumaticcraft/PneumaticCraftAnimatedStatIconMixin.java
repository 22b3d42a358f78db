/*
 * Stops texture darkening while a PneumaticCraft animated-stat icon renders, but only for icons
 * that use a resource texture. The HEAD hook checks the icon's texture by reflection and records
 * in an instance flag whether it turned darkening off. The RETURN hook reads that flag, so
 * darkening is re-enabled only when it was disabled. After re-enabling it, developer mode also
 * draws a fixed-size debug rectangle at the icon's position.
 */
package com.lanralio.blxckoutfx.mixin.pneumaticcraft;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import java.lang.reflect.Field;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "me.desht.pneumaticcraft.client.gui.widget.WidgetAnimatedStat$StatIcon", remap = false)
public class PneumaticCraftAnimatedStatIconMixin {
    /**
     * These offsets and sizes place the debug rectangle relative to the render position. The
     * left-side x offset is hard-coded as -80 in the drawing method instead.
     */
    @Unique
    private static final int DEBUG_PANEL_X_OFFSET = -12;
    @Unique
    private static final int DEBUG_PANEL_Y_OFFSET = -12;
    @Unique
    private static final int DEBUG_PANEL_WIDTH = 76;
    @Unique
    private static final int DEBUG_PANEL_HEIGHT = 88;

    @Unique
    private boolean blxckoutfx$suppressedAnimatedStatIconDarkening;

    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void blxckoutfx$suppressAnimatedStatIconDarkening(GuiGraphics guiGraphics, int x, int y, boolean leftSided, CallbackInfo ci) {
        // Icons without a resource texture leave the flag false, so the RETURN hook does nothing
        // for them.
        if (!blxckoutfx$usesResourceTexture()) {
            return;
        }

        this.blxckoutfx$suppressedAnimatedStatIconDarkening = true;
        BlxckoutFXRenderContext.suppressTextureDarkening();
    }

    @Inject(method = "render", at = @At("RETURN"), require = 0)
    private void blxckoutfx$restoreAnimatedStatIconDarkening(GuiGraphics guiGraphics, int x, int y, boolean leftSided, CallbackInfo ci) {
        if (!this.blxckoutfx$suppressedAnimatedStatIconDarkening) {
            return;
        }

        this.blxckoutfx$suppressedAnimatedStatIconDarkening = false;
        BlxckoutFXRenderContext.allowTextureDarkening();
        // The panel bounds are a debugging aid, drawn in developer mode only.
        if (BlxckoutFXClientConfig.load().isDeveloperMode()) {
            blxckoutfx$drawDebugPanelBounds(guiGraphics, x, y, leftSided);
        }
    }

    // The icon's "texture" field is an Either; a present right side means a resource texture.
    @Unique
    private boolean blxckoutfx$usesResourceTexture() {
        try {
            // The mixin is merged into the icon class, so getClass() finds the target's own field.
            // Any reflective failure falls through to false and leaves darkening on.
            Field field = this.getClass().getDeclaredField("texture");
            field.setAccessible(true);

            Object either = field.get(this);
            if (either == null) {
                return false;
            }

            Object right = either.getClass().getMethod("right").invoke(either);
            return (boolean) right.getClass().getMethod("isPresent").invoke(right);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    @Unique
    private void blxckoutfx$drawDebugPanelBounds(GuiGraphics guiGraphics, int x, int y, boolean leftSided) {
        // Example with x=100, y=50: right-sided gives corners (88,38) to (164,126), and left-sided
        // moves x1 to 20 and x2 to 96.
        int x1 = x + (leftSided ? -80 : DEBUG_PANEL_X_OFFSET);
        int y1 = y + DEBUG_PANEL_Y_OFFSET;
        int x2 = x1 + DEBUG_PANEL_WIDTH;
        int y2 = y1 + DEBUG_PANEL_HEIGHT;

        guiGraphics.m_280509_(x1, y1, x2, y2, 0x2200FFFF);
        // Four 2-pixel strips along the top, bottom, left and right edges frame the area passed to
        // the first call.
        guiGraphics.m_280509_(x1, y1, x2, y1 + 2, 0xFFFF0000);
        guiGraphics.m_280509_(x1, y2 - 2, x2, y2, 0xFFFF0000);
        guiGraphics.m_280509_(x1, y1, x1 + 2, y2, 0xFFFF0000);
        guiGraphics.m_280509_(x2 - 2, y1, x2, y2, 0xFFFF0000);
    }
}
