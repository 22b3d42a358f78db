/*
 * Keeps parts of PneumaticCraft container backgrounds undarkened and recolors their title labels.
 * Each blit(ResourceLocation, x, y, u, v, width, height) in renderBg still draws normally. For the
 * liquid-compressor and thermopneumatic-plant textures, the rows in the segment tables are then
 * drawn again over it with darkening suppressed. The first two drawString calls in renderLabels
 * pass their color through adjustGeneralTextColor.
 */
package com.lanralio.blxckoutfx.mixin.pneumaticcraft;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXTextColors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Pseudo
@Mixin(targets = "me.desht.pneumaticcraft.client.gui.AbstractPneumaticCraftContainerScreen", remap = false)
public class PneumaticCraftContainerScreenMixin {

    // Texture rectangles as {u, v, width, height}, redrawn at the same offset inside the GUI.
    private static final int[][] LIQUID_COMPRESSOR_UPGRADE_ICON_SEGMENTS = {
            {27, 14, 2, 1},
            {26, 15, 4, 1},
            {25, 16, 6, 1},
            {24, 17, 8, 1},
            {24, 18, 9, 1},
            {24, 19, 10, 1},
            {25, 20, 6, 1},
            {25, 21, 6, 1},
            {25, 22, 6, 1},
            {25, 23, 6, 1},
            {25, 24, 6, 1},
            {25, 25, 6, 1}
    };
    /**
     * Same layout as the table above: one-pixel-tall rows that widen from 2 to 12 texels and then
     * stay at 6. It is used only for the thermopneumatic plant texture.
     */
    private static final int[][] THERMO_PLANT_SIDE_ARROW_SEGMENTS = {
            {132, 89, 2, 1},
            {131, 90, 4, 1},
            {130, 91, 6, 1},
            {129, 92, 8, 1},
            {128, 93, 10, 1},
            {127, 94, 12, 1},
            {130, 95, 6, 1},
            {130, 96, 6, 1},
            {130, 97, 6, 1},
            {130, 98, 6, 1},
            {130, 99, 6, 1},
            {130, 100, 6, 1}
    };

    @WrapOperation(
            method = "renderBg",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIIIII)V"),
            require = 0
    )
    private void blxckoutfx$redrawIconSegmentsWithoutDarkening(
            GuiGraphics instance,
            ResourceLocation atlasLocation,
            int x,
            int y,
            int uOffset,
            int vOffset,
            int uWidth,
            int vHeight,
            Operation<Void> original
    ) {
        // The original background is drawn unconditionally, so the redraw below only paints over
        // it and never replaces it.
        original.call(instance, atlasLocation, x, y, uOffset, vOffset, uWidth, vHeight);

        if (!blxckoutfx$isSupportedGuiForIconRedraw(atlasLocation)) {
            return;
        }

        // Suppression is lifted in the finally block, so a failing blit cannot leave darkening
        // suppressed for later drawing.
        BlxckoutFXRenderContext.suppressTextureDarkening();
        try {
            // Resets any tint left on the graphics to opaque white so the redrawn rows are not
            // colored by it.
            instance.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            for (int[] segment : (blxckoutfx$isThermoPlantGui(atlasLocation)
                    ? THERMO_PLANT_SIDE_ARROW_SEGMENTS
                    : LIQUID_COMPRESSOR_UPGRADE_ICON_SEGMENTS)) {
                // Source and destination share the same offset, so each row lands on the texels it
                // came from: with the blit drawn at x = 100, y = 50, segment {27, 14, 2, 1} copies
                // 2×1 texels from (27, 14) to (127, 64).
                instance.blit(atlasLocation, x + segment[0], y + segment[1], segment[0], segment[1], segment[2], segment[3]);
            }
        } finally {
            BlxckoutFXRenderContext.allowTextureDarkening();
        }
    }

    /**
     * Index 4 is the int color of drawString(Font, Component, x, y, color, dropShadow); ordinal 0
     * is the first such call in renderLabels.
     */
    @ModifyArg(
            method = "renderLabels",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)I",
                    ordinal = 0),
            index = 4,
            require = 0
    )
    private int blxckoutfx$adjustMachineTitleColor(int color) {
        return BlxckoutFXTextColors.adjustGeneralTextColor(color, true, false);
    }

    /**
     * Ordinal 1 selects the second drawString call.
     */
    @ModifyArg(
            method = "renderLabels",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)I",
                    ordinal = 1),
            index = 4,
            require = 0
    )
    private int blxckoutfx$adjustInventoryTitleColor(int color) {
        return BlxckoutFXTextColors.adjustGeneralTextColor(color, true, false);
    }

    private static boolean blxckoutfx$isSupportedGuiForIconRedraw(ResourceLocation atlasLocation) {
        return blxckoutfx$isLiquidCompressorGui(atlasLocation)
                || blxckoutfx$isThermoPlantGui(atlasLocation);
    }

    private static boolean blxckoutfx$isLiquidCompressorGui(ResourceLocation atlasLocation) {
        // Both the namespace and the exact path must match; the plain and advanced compressor
        // textures share one segment table.
        if (!"pneumaticcraft".equals(atlasLocation.getNamespace())) {
            return false;
        }

        String path = atlasLocation.getPath();
        return "textures/gui/gui_liquid_compressor.png".equals(path) ||
                "textures/gui/gui_advanced_liquid_compressor.png".equals(path);
    }

    private static boolean blxckoutfx$isThermoPlantGui(ResourceLocation atlasLocation) {
        return "pneumaticcraft".equals(atlasLocation.getNamespace()) &&
                "textures/gui/gui_thermopneumatic_processing_plant.png".equals(atlasLocation.getPath());
    }
}
