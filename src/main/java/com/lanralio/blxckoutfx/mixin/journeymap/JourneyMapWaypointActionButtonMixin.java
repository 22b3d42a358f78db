/*
 * Lifts the teleport, pin and share icons of JourneyMap image buttons above other drawing on the
 * waypoint manager screen and redraws them in gray. Within one extractContents pass the HEAD hook
 * decides whether to lift, the WidgetSprites.get wrapper records the chosen sprite when lifting,
 * the blit wrapper records the tint, and the BEFORE hook moves the original icon blit to the next
 * stratum. The RETURN hook then draws the gray variant one stratum higher with that tint. The
 * captured sprite and tint are instance fields shared by these hooks and are reset after the
 * overlay draws.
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
 * Redraws BasicImageButton icons on a higher stratum with the icon pipeline,
 * swapping teleport, pin and share icons for BlxckoutFX gray variants.
 */
@Pseudo
@Mixin(targets = "journeymap.client.ui.component.buttons.BasicImageButton", remap = false)
public abstract class JourneyMapWaypointActionButtonMixin {
    /**
     * Shadowed JourneyMap fields: the sprite set checked at HEAD, the icon's texture size, and its
     * offset added to the widget position.
     */
    @Shadow
    protected WidgetSprites sprites;

    @Shadow
    protected int texWidth;

    @Shadow
    protected int texHeight;

    @Shadow
    protected int xOffset;

    @Shadow
    protected int yOffset;

    /**
     * Gray replacements in this mod's namespace; blxckoutfx$getOverlayTexture picks one by the
     * original sprite's file name.
     */
    @Unique
    private static final Identifier GRAY_TELEPORT_TEXTURE = Identifier.fromNamespaceAndPath(
            "blxckoutfx",
            "journeymap/ui/img/teleport.png"
    );

    @Unique
    private static final Identifier GRAY_PIN_TEXTURE = Identifier.fromNamespaceAndPath(
            "blxckoutfx",
            "journeymap/ui/img/pin.png"
    );

    @Unique
    private static final Identifier GRAY_SHARE_TEXTURE = Identifier.fromNamespaceAndPath(
            "blxckoutfx",
            "journeymap/ui/img/share.png"
    );

    /**
     * Set at HEAD for the current pass; true only on the waypoint manager screen when the enabled
     * or disabled sprite is an action icon.
     */
    @Unique
    private boolean blxckoutfx$raiseIconLayer;

    /**
     * Sprite returned by WidgetSprites.get in a lifted pass, or null; a non-null value makes the
     * RETURN hook draw the overlay.
     */
    @Unique
    private Identifier blxckoutfx$waypointActionTexture;

    /**
     * Last tint passed to blit; it starts as, and is reset to, 0xFFFFFFFF, opaque white in ARGB,
     * which leaves texture colors as they are.
     */
    @Unique
    private int blxckoutfx$waypointActionTint = 0xFFFFFFFF;

    @Inject(method = "extractContents", at = @At("HEAD"), require = 0)
    private void blxckoutfx$beginWaypointActionIconPass(CallbackInfo ci) {
        // A null sprite set gives two null ids, which isWaypointActionSprite treats as no match,
        // so the pass is not lifted.
        Identifier enabled = sprites != null ? sprites.enabled() : null;
        Identifier disabled = sprites != null ? sprites.disabled() : null;

        this.blxckoutfx$raiseIconLayer = isWaypointManagerScreen()
                && (isWaypointActionSprite(enabled) || isWaypointActionSprite(disabled));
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
    private void blxckoutfx$raiseWaypointActionIconLayer(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                                        float partialTick, CallbackInfo ci) {
        // The stratum step happens before the original icon blit, so that blit lands on a new
        // stratum.
        if (this.blxckoutfx$raiseIconLayer) {
            graphics.nextStratum();
        }
    }

    /**
     * Redraws the captured sprite one stratum higher with the icon pipeline and the captured tint.
     * A sprite is captured only in a pass that HEAD lifted, so this runs for action buttons on
     * the waypoint manager screen alone.
     */
    @Inject(method = "extractContents", at = @At("RETURN"), require = 0)
    private void blxckoutfx$drawWaypointActionIconOnTop(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                                       float partialTick, CallbackInfo ci) {
        // Null when the pass was not lifted; nothing is drawn, and the tint stays until the next
        // blit overwrites it.
        if (this.blxckoutfx$waypointActionTexture == null) {
            return;
        }

        // A second stratum step puts the gray copy above the original icon; u and v at 0 with
        // texWidth by texHeight as both region and texture size draw the whole image unscaled at
        // the widget position plus the offsets.
        graphics.nextStratum();
        graphics.blit(
                BlxckoutFXRenderPipelines.WAYPOINT_ICON_TEXTURED,
                blxckoutfx$getOverlayTexture(this.blxckoutfx$waypointActionTexture),
                this.blxckoutfx$getIconX(),
                this.blxckoutfx$getIconY(),
                0.0F,
                0.0F,
                this.texWidth,
                this.texHeight,
                this.texWidth,
                this.texHeight,
                this.blxckoutfx$waypointActionTint
        );
        // Clearing both fields keeps this pass's sprite and tint out of the button's next pass.
        this.blxckoutfx$waypointActionTexture = null;
        this.blxckoutfx$waypointActionTint = 0xFFFFFFFF;
    }

    /**
     * Records the chosen sprite when HEAD lifted this pass and returns it unchanged; the gray swap
     * happens in the RETURN overlay.
     */
    @WrapOperation(
            method = "extractContents",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/components/WidgetSprites;get(ZZ)Lnet/minecraft/resources/Identifier;"
            ),
            require = 0
    )
    private Identifier blxckoutfx$captureWaypointActionSprite(WidgetSprites sprites, boolean active, boolean hovered,
                                                              Operation<Identifier> original) {
        Identifier texture = original.call(sprites, active, hovered);
        // Storing null when not lifted clears any sprite left from an earlier pass.
        this.blxckoutfx$waypointActionTexture = this.blxckoutfx$raiseIconLayer ? texture : null;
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
    private void blxckoutfx$captureWaypointActionTint(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier texture,
                                                     int x, int y, float u, float v, int width, int height,
                                                     int textureWidth, int textureHeight, int tint,
                                                     Operation<Void> original) {
        // The tint is recorded on every blit, lifted or not, and the call proceeds with all
        // arguments unchanged.
        this.blxckoutfx$waypointActionTint = tint;
        original.call(graphics, pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, tint);
    }

    @Unique
    private static boolean isWaypointActionSprite(Identifier texture) {
        if (texture == null) {
            return false;
        }

        // Only the suffix of the path is compared, so these file names match in any folder or
        // namespace.
        String path = texture.getPath();
        return path.endsWith("teleport.png")
                || path.endsWith("pin.png")
                || path.endsWith("share.png");
    }

    @Unique
    private static Identifier blxckoutfx$getOverlayTexture(Identifier texture) {
        if (texture == null) {
            return null;
        }

        // Example: a path ending in share.png returns GRAY_SHARE_TEXTURE; a sprite with none of
        // the three names, possible when get returns a variant other than the enabled or disabled
        // ids tested at HEAD, comes back unchanged.
        String path = texture.getPath();
        if (path.endsWith("teleport.png")) {
            return GRAY_TELEPORT_TEXTURE;
        }
        if (path.endsWith("pin.png")) {
            return GRAY_PIN_TEXTURE;
        }
        if (path.endsWith("share.png")) {
            return GRAY_SHARE_TEXTURE;
        }

        return texture;
    }

    @Unique
    private int blxckoutfx$getIconX() {
        // The cast goes through Object because the mixin class is not declared as an
        // AbstractWidget; it relies on the target button being one at run time.
        return ((AbstractWidget) (Object) this).getX() + this.xOffset;
    }

    @Unique
    private int blxckoutfx$getIconY() {
        return ((AbstractWidget) (Object) this).getY() + this.yOffset;
    }

    @Unique
    private static boolean isWaypointManagerScreen() {
        // Compares the open screen's class name by package prefix, so no waypoint manager class is
        // referenced; with no screen open the result is false.
        return Minecraft.getInstance().gui.screen() != null
                && Minecraft.getInstance().gui.screen().getClass().getName()
                .startsWith("journeymap.client.ui.waypointmanager.");
    }
}
