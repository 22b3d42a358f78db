/*
 * Chooses the render pipeline for each AE2 Blitter.blit by replacing the first constructor
 * argument of the blit render state it creates. The choice reads the shared render-context flags
 * set by the screen, button and checkbox hooks. It also reads the blitter's own texture and source
 * rectangle by reflection, to recognise certain slot and panel backgrounds. The checks run in a
 * fixed priority order and the first match wins; if none matches, the pipeline AE2 chose is kept.
 * Every override except the last one requires the blackout AE2 theme.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderPipelines;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.lang.reflect.Field;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Pseudo
@Mixin(targets = "appeng.client.gui.style.Blitter", remap = false)
public class Ae2BlitterMixin {
    /**
     * These paths are compared only with the path part of an identifier whose namespace is ae2.
     */
    @Unique
    private static final String AE2_STATES_TEXTURE_PATH = "textures/guis/states.png";

    @Unique
    private static final String AE2_EXTRA_PANELS_TEXTURE_PATH = "textures/guis/extra_panels.png";

    @Unique
    private static final String AE2_PATTERN_MODES_TEXTURE_PATH = "textures/guis/pattern_modes.png";

    @Unique
    private static final String AE2_WIRELESS_ACCESS_POINT_TEXTURE_PATH = "textures/guis/wireless_access_point.png";

    @Unique
    private static final String AE2_WIRELESS_HUB_TEXTURE_PATH = "textures/guis/wireless_hub.png";

    /**
     * index = 0 targets the RenderPipeline parameter; the other constructor arguments, such as
     * texture setup and coordinates, pass through unchanged.
     */
    @ModifyArg(
            method = "blit(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/state/gui/BlitRenderState;<init>(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/client/gui/render/TextureSetup;Lorg/joml/Matrix3x2f;IIIIFFFFILnet/minecraft/client/gui/navigation/ScreenRectangle;)V"
            ),
            index = 0,
            require = 0
    )
    private RenderPipeline blxckoutfx$pickAe2BlitPipeline(final RenderPipeline pipeline) {
        // The transfer-button flag is tested first, so it wins even inside an icon or remap
        // context.
        if (BlxckoutFXRenderContext.isRenderingAe2TransferButton() && BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return BlxckoutFXRenderPipelines.AE2_TRANSFER_BUTTON_TEXTURED;
        }
        // Tested before the remap flag, so an icon drawn inside a custom-remap region, such as an
        // add-on icon button, gets the icon pipeline rather than the blackout one.
        if (BlxckoutFXRenderContext.isRenderingAe2Icon() && BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return BlxckoutFXRenderPipelines.CONTENT_ICON_TEXTURED;
        }
        if (BlxckoutFXRenderContext.isRenderingAe2CustomRemap() && BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()) {
            return BlxckoutFXRenderPipelines.AE2_BLACKOUT_TEXTURED;
        }
        // The slot-background test reads fields by reflection, and short-circuit && means it runs
        // only after the theme and screen checks pass.
        if (BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                && BlxckoutFXRenderContext.isRenderingAe2Screen()
                && this.blxckoutfx$isAe2BlackoutSlotBackgroundBlit()) {
            return BlxckoutFXRenderPipelines.AE2_BLACKOUT_TEXTURED;
        }
        // Serves the blxckout theme without the blackout theme: the darkening suppression set
        // around icon blits still yields the icon pipeline while shaders are on.
        if (BlxckoutFXRenderContext.isTextureDarkeningSuppressed()
                && BlxckoutFXAe2Support.isBlxckoutThemeActive()
                && BlxckoutFXShaders.isEnabled()) {
            return BlxckoutFXRenderPipelines.CONTENT_ICON_TEXTURED;
        }
        return pipeline;
    }

    /**
     * Returns true for any region of extra_panels, or for an exact source-rectangle match on
     * pattern_modes, wireless_access_point, wireless_hub or states. For example,
     * ae2:textures/guis/states.png with srcRect x=240, y=0, width=16, height=16 matches the second
     * states rectangle and returns true, while the same texture with width 17 returns false.
     */
    @Unique
    private boolean blxckoutfx$isAe2BlackoutSlotBackgroundBlit() {
        final Identifier texture = this.blxckoutfx$readField("texture", Identifier.class);
        // A missing texture field, or one that is null or not an Identifier, reads as null and
        // counts as not a slot background.
        if (texture == null || !"ae2".equals(texture.getNamespace())) {
            return false;
        }
        final String path = texture.getPath();
        if (AE2_EXTRA_PANELS_TEXTURE_PATH.equals(path)) {
            return true;
        }
        // Read only after the extra_panels case, which needs no rectangle; a null rectangle makes
        // every matchesRect test false, so the method returns false.
        final Rect2i srcRect = this.blxckoutfx$readField("srcRect", Rect2i.class);
        if (AE2_PATTERN_MODES_TEXTURE_PATH.equals(path)) {
            return this.blxckoutfx$matchesRect(srcRect, 0, 0, 124, 66)
                    || this.blxckoutfx$matchesRect(srcRect, 0, 70, 124, 66)
                    || this.blxckoutfx$matchesRect(srcRect, 128, 70, 124, 66)
                    || this.blxckoutfx$matchesRect(srcRect, 0, 140, 124, 66)
                    || this.blxckoutfx$matchesRect(srcRect, 124, 140, 20, 22)
                    || this.blxckoutfx$matchesRect(srcRect, 124, 162, 20, 22)
                    || this.blxckoutfx$matchesRect(srcRect, 124, 184, 20, 22);
        }
        if (AE2_WIRELESS_ACCESS_POINT_TEXTURE_PATH.equals(path)) {
            return this.blxckoutfx$matchesRect(srcRect, 203, 0, 31, 92);
        }
        if (AE2_WIRELESS_HUB_TEXTURE_PATH.equals(path)) {
            return this.blxckoutfx$matchesRect(srcRect, 176, 0, 16, 16);
        }
        if (!AE2_STATES_TEXTURE_PATH.equals(path)) {
            return false;
        }
        return this.blxckoutfx$matchesRect(srcRect, 192, 192, 18, 18)
                || this.blxckoutfx$matchesRect(srcRect, 240, 0, 16, 16)
                || this.blxckoutfx$matchesRect(srcRect, 224, 0, 16, 16)
                || this.blxckoutfx$matchesRect(srcRect, 240, 208, 16, 16)
                || this.blxckoutfx$matchesRect(srcRect, 240, 192, 16, 16);
    }

    /**
     * Looks up the named field from the runtime class upward through its superclasses until one
     * declares it, then returns the value if it is an instance of fieldType. A field missing from
     * every class, a null value or a value of another type all give null.
     */
    @Unique
    private <T> T blxckoutfx$readField(final String fieldName, final Class<T> fieldType) {
        Class<?> currentClass = this.getClass();
        while (currentClass != null) {
            try {
                final Field field = currentClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                final Object value = field.get(this);
                return fieldType.isInstance(value) ? fieldType.cast(value) : null;
            } catch (final ReflectiveOperationException ignored) {
                currentClass = currentClass.getSuperclass();
            }
        }
        return null;
    }

    /**
     * All four values must match exactly; a null rectangle never matches.
     */
    @Unique
    private static boolean blxckoutfx$matchesRect(final Rect2i rect, final int x, final int y, final int width, final int height) {
        return rect != null
                && rect.getX() == x
                && rect.getY() == y
                && rect.getWidth() == width
                && rect.getHeight() == height;
    }
}
