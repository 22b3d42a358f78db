/*
 * Raises the option icon of JourneyMap image popup buttons above other drawing on the waypoint
 * manager screen. HEAD decides from the enabled and disabled sprites whether this pass is lifted;
 * the WidgetSprites.get wrapper keeps the chosen sprite only then, the blit wrapper records the
 * tint, and the BEFORE hook moves the original blit to a new stratum. The RETURN hook redraws the
 * captured sprite one stratum higher with the icon pipeline. Unlike the action-button mixin, the
 * sprite is not swapped and the redraw fills the widget's full bounds.
 */
package com.lanralio.blxckoutfx.mixin.journeymap;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderPipelines;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Redraws the option popup icon on a higher stratum with the icon pipeline.
 */
@Pseudo
@Mixin(targets = "journeymap.client.ui.component.popupscreenbutton.ImagePopupButton", remap = false)
public abstract class JourneyMapWaypointOptionButtonMixin {
    /**
     * The shadowed sprite set is read only at HEAD to decide on lifting.
     */
    @Shadow
    protected WidgetSprites sprites;

    /**
     * True for the current pass only when the waypoint manager screen is open and either sprite
     * ends in option.png.
     */
    @Unique
    private boolean blxckoutfx$raiseIconLayer;
    /**
     * Sprite captured in a lifted pass; non-null means the RETURN hook draws.
     */
    @Unique
    private Identifier blxckoutfx$optionTexture;
    /**
     * Most recent blit tint, reset to opaque white 0xFFFFFFFF after the redraw.
     */
    @Unique
    private int blxckoutfx$optionTint = 0xFFFFFFFF;

        @Inject(method = "extractContents", at = @At("HEAD"), require = 0)
        private void blxckoutfx$beginWaypointOptionIconPass(CallbackInfo ci) {
            // A null sprite set yields null ids, which isOptionSprite rejects, so the pass is not
            // lifted.
            Identifier enabled = sprites != null ? sprites.enabled() : null;
            Identifier disabled = sprites != null ? sprites.disabled() : null;

            this.blxckoutfx$raiseIconLayer = isWaypointManagerScreen()
                    && (isOptionSprite(enabled) || isOptionSprite(disabled));
        }

        @Inject(
            method = "extractContents",
            at = @At(
                value = "INVOKE",
                target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIIII)V",
                shift = At.Shift.BEFORE
            ),
            require = 0
        )
        private void blxckoutfx$raiseWaypointOptionIconLayer(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                                    float partialTick, CallbackInfo ci) {
            // Only a lifted pass moves to a new stratum before the original icon blit.
            if (this.blxckoutfx$raiseIconLayer) {
                graphics.nextStratum();
            }
        }

        /**
         * Redraws the captured sprite one stratum higher with the icon pipeline. A sprite is
         * captured only in a pass that HEAD lifted, so this runs for option icons on the waypoint
         * manager screen alone.
         */
        @Inject(method = "extractContents", at = @At("RETURN"), require = 0)
        private void blxckoutfx$drawWaypointOptionIconOnTop(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                                   float partialTick, CallbackInfo ci) {
            // Nothing was captured when the pass was not lifted, so the method returns without
            // drawing.
            if (this.blxckoutfx$optionTexture == null) {
            return;
            }

            // Widget width and height serve as both the drawn region and the texture size with u
            // and v at 0, so the whole texture is fitted to the widget's bounds; a 20 by 20 widget
            // draws the texture as a 20 by 20 quad at its top-left corner.
            graphics.nextStratum();
            graphics.blit(
                BlxckoutFXRenderPipelines.WAYPOINT_ICON_TEXTURED,
                this.blxckoutfx$optionTexture,
                    ((AbstractWidget) (Object) this).getX(),
                    ((AbstractWidget) (Object) this).getY(),
                    0.0F,
                    0.0F,
                    ((AbstractWidget) (Object) this).getWidth(),
                    ((AbstractWidget) (Object) this).getHeight(),
                    ((AbstractWidget) (Object) this).getWidth(),
                    ((AbstractWidget) (Object) this).getHeight(),
                this.blxckoutfx$optionTint
            );
            // Resetting both fields means a later unlifted pass neither redraws the old sprite nor
            // inherits its tint.
            this.blxckoutfx$optionTexture = null;
            this.blxckoutfx$optionTint = 0xFFFFFFFF;
        }

        /**
         * Records the sprite when HEAD lifted this pass; the returned texture is the original one.
         */
        @WrapOperation(
            method = "extractContents",
            at = @At(
                value = "INVOKE",
                target = "Lnet/minecraft/client/gui/components/WidgetSprites;get(ZZ)Lnet/minecraft/resources/Identifier;"
            ),
            require = 0
        )
        private Identifier blxckoutfx$captureWaypointOptionSprite(WidgetSprites sprites, boolean active, boolean hovered,
                                                         Operation<Identifier> original) {
            Identifier texture = original.call(sprites, active, hovered);
            // Writing null when not lifted discards any sprite from an earlier pass.
            this.blxckoutfx$optionTexture = this.blxckoutfx$raiseIconLayer ? texture : null;
            return texture;
        }

        @WrapOperation(
            method = "extractContents",
            at = @At(
                value = "INVOKE",
                target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIIII)V"
            ),
            require = 0
        )
        private void blxckoutfx$captureWaypointOptionTint(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier texture,
                                                     int x, int y, float u, float v, int width, int height,
                                                     int textureWidth, int textureHeight, int tint,
                                                     Operation<Void> original) {
            // Every blit's tint is kept, whatever the lift state, and the call runs with its
            // arguments unchanged.
            this.blxckoutfx$optionTint = tint;
            original.call(graphics, pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, tint);
        }

    @Unique
    private static boolean isOptionSprite(Identifier texture) {
        if (texture == null) {
            return false;
        }

        String path = texture.getPath();
        // Only the path suffix is compared, so option.png matches in any namespace or folder.
        return path.endsWith("option.png");
    }

    @Unique
    private static boolean isWaypointManagerScreen() {
        // Matches the open screen by class name prefix; false when no screen is open.
        return Minecraft.getInstance().gui.screen() != null
                && Minecraft.getInstance().gui.screen().getClass().getName()
                .startsWith("journeymap.client.ui.waypointmanager.");
    }
}
