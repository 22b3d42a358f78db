/*
 * Marks the framebuffer rectangle of a Molecular Assembler pattern slot while AE2 draws that
 * slot's optional background, so the render context can treat those pixels as part of the
 * assembler grid. The HEAD injector checks the screen state, the theme, the shader switch and the
 * screen and slot classes. It then resolves the slot's GUI-space background origin by reflection,
 * converts the square to framebuffer pixels and enters the grid context. The RETURN injector exits
 * that context only when this screen instance entered it.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;
import com.mojang.blaze3d.platform.Window;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While an optional pattern slot of a Molecular Assembler screen (AE2 or ExtendedAE) draws its background, the
 * slot's framebuffer rect is handed to the render context so the shader can treat it as part of the assembler grid.
 */
@Pseudo
@Mixin(targets = "appeng.client.gui.AEBaseScreen", remap = false)
public abstract class Ae2MolecularAssemblerOptionalSlotMixin {
    /**
     * Classes are matched by fully qualified name, never by type reference, so the mixin loads
     * without AE2 or ExtendedAE on the classpath; subclasses also match.
     */
    @Unique
    private static final String MOLECULAR_ASSEMBLER_SCREEN_CLASS =
        "appeng.client.gui.implementations.MolecularAssemblerScreen";

    @Unique
    private static final String MOLECULAR_ASSEMBLER_PATTERN_SLOT_CLASS =
        "appeng.menu.slot.MolecularAssemblerPatternSlot";

    @Unique
    private static final String EXTENDED_AE_MOLECULAR_ASSEMBLER_SCREEN_CLASS =
        "com.glodblock.github.extendedae.client.gui.GuiExMolecularAssembler";

    @Unique
    private static final String EXTENDED_AE_MOLECULAR_ASSEMBLER_PATTERN_SLOT_CLASS =
        "com.glodblock.github.extendedae.container.ContainerExMolecularAssembler$ExMolecularAssemblerPatternSlot";

    /**
     * Width and height, in GUI pixels, of the square whose top-left corner is the resolved
     * background position.
     */
    @Unique
    private static final int AE2_SLOT_BACKGROUND_SIZE = 18;

    /**
     * Per-screen flag pairing the HEAD and RETURN injectors: it is set only after every check
     * passed, so RETURN calls exit only when enter was actually called.
     */
    @Unique
    private boolean blxckoutfx$molecularAssemblerGridContextActive;

    /**
     * require = 0 lets the mixin apply without error when the target method is absent.
     */
    @Inject(
        method = "drawOptionalSlotBackground",
        at = @At("HEAD"),
        require = 0
    )
    private void blxckoutfx$enterMolecularAssemblerOptionalSlotRender(
        @Coerce Object guiGraphics,
        @Coerce Object slot,
        boolean alwaysDraw,
        CallbackInfo ci
    ) {
        if (!blxckoutfx$shouldTrackMolecularAssemblerSlot(slot)) {
            return;
        }

        // Read reflectively through the class hierarchy; a missing or non-numeric field falls back
        // to 0, which places the rect at the screen origin.
        int leftPos = blxckoutfx$readIntField(this, "leftPos", 0);
        int topPos = blxckoutfx$readIntField(this, "topPos", 0);
        // A null result means no position was found, so the flag stays false and the RETURN
        // injector does nothing.
        int[] backgroundPos = blxckoutfx$resolveBackgroundPos(slot);
        if (backgroundPos == null) {
            return;
        }
        // Example: leftPos 100 and background x 7 give x1 = 107 and x2 = 107 + 18 = 125 in GUI
        // pixels.
        int x1 = leftPos + backgroundPos[0];
        int y1 = topPos + backgroundPos[1];
        int[] framebufferRect = blxckoutfx$toFramebufferRect(
            x1,
            y1,
            x1 + AE2_SLOT_BACKGROUND_SIZE,
            y1 + AE2_SLOT_BACKGROUND_SIZE
        );
        // Set before entering so the RETURN injector knows it must exit.
        blxckoutfx$molecularAssemblerGridContextActive = true;
        BlxckoutFXRenderContext.enterAe2MolecularAssemblerGridRender(
            framebufferRect[0],
            framebufferRect[1],
            framebufferRect[2],
            framebufferRect[3]
        );
    }

    @Inject(
        method = "drawOptionalSlotBackground",
        at = @At("RETURN"),
        require = 0
    )
    private void blxckoutfx$exitMolecularAssemblerOptionalSlotRender(
        @Coerce Object guiGraphics,
        @Coerce Object slot,
        boolean alwaysDraw,
        CallbackInfo ci
    ) {
        if (!blxckoutfx$molecularAssemblerGridContextActive) {
            return;
        }
        // Cleared first so a later draw on the same screen starts from a clean state.
        blxckoutfx$molecularAssemblerGridContextActive = false;
        BlxckoutFXRenderContext.exitAe2MolecularAssemblerGridRender();
    }

    @Unique
    private boolean blxckoutfx$shouldTrackMolecularAssemblerSlot(Object slot) {
        // The context and config checks come before the reflective class walks, so non-assembler
        // screens skip the hierarchy scan in most frames.
        return BlxckoutFXRenderContext.isRenderingAe2Screen()
            && BlxckoutFXAe2Support.isBlxckoutAe2ThemeActive()
            && BlxckoutFXShaders.isEnabled()
            && blxckoutfx$isSupportedMolecularAssemblerScreen(this)
            && blxckoutfx$isSupportedMolecularAssemblerSlot(slot);
    }

    @Unique
    private static boolean blxckoutfx$isSupportedMolecularAssemblerScreen(Object screen) {
        return blxckoutfx$isClassOrSuperclass(screen, MOLECULAR_ASSEMBLER_SCREEN_CLASS)
            || blxckoutfx$isClassOrSuperclass(screen, EXTENDED_AE_MOLECULAR_ASSEMBLER_SCREEN_CLASS);
    }

    @Unique
    private static boolean blxckoutfx$isSupportedMolecularAssemblerSlot(Object slot) {
        return blxckoutfx$isClassOrSuperclass(slot, MOLECULAR_ASSEMBLER_PATTERN_SLOT_CLASS)
            || blxckoutfx$isClassOrSuperclass(slot, EXTENDED_AE_MOLECULAR_ASSEMBLER_PATTERN_SLOT_CLASS);
    }

    /**
     * Prefers the slot's public getBackgroundPos() point. If that method or getX/getY is missing
     * or returns a non-number, it falls back to the slot's x and y fields shifted up and left by
     * one pixel (slot x 8, y 17 gives 7, 16). A null point returns null at once, without the
     * fallback.
     */
    @Unique
    private static int[] blxckoutfx$resolveBackgroundPos(Object slot) {
        try {
            Object point = slot.getClass().getMethod("getBackgroundPos").invoke(slot);
            if (point == null) {
                return null;
            }
            Integer x = blxckoutfx$invokeInt(point, "getX");
            Integer y = blxckoutfx$invokeInt(point, "getY");
            if (x != null && y != null) {
                return new int[]{x, y};
            }
        } catch (ReflectiveOperationException ignored) {
        }

        Integer slotX = blxckoutfx$readIntegerField(slot, "x");
        Integer slotY = blxckoutfx$readIntegerField(slot, "y");
        if (slotX != null && slotY != null) {
            return new int[]{slotX - 1, slotY - 1};
        }
        return null;
    }

    /**
     * Walks superclasses only, never interfaces; a null value never matches.
     */
    @Unique
    private static boolean blxckoutfx$isClassOrSuperclass(Object value, String className) {
        if (value == null) {
            return false;
        }

        for (Class<?> current = value.getClass(); current != null; current = current.getSuperclass()) {
            if (className.equals(current.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * getMethod finds public methods only, including inherited ones; a result that is not a Number
     * yields null.
     */
    @Unique
    private static Integer blxckoutfx$invokeInt(Object target, String methodName) throws ReflectiveOperationException {
        Object value = target.getClass().getMethod(methodName).invoke(target);
        return value instanceof Number number ? number.intValue() : null;
    }

    @Unique
    private static int blxckoutfx$readIntField(Object target, String fieldName, int fallback) {
        Integer value = blxckoutfx$readIntegerField(target, fieldName);
        return value == null ? fallback : value;
    }

    @Unique
    private static Integer blxckoutfx$readIntegerField(Object target, String fieldName) {
        Object value = blxckoutfx$readField(target, fieldName);
        return value instanceof Number number ? number.intValue() : null;
    }

    /**
     * Searches declared fields from the runtime class upward, so private fields of superclasses
     * are found; each reflective failure moves one level up, and a null target or an unknown name
     * returns null.
     */
    @Unique
    private static Object blxckoutfx$readField(Object target, String fieldName) {
        Class<?> current = target == null ? null : target.getClass();
        while (current != null) {
            try {
                Field field = current.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (ReflectiveOperationException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Scales by the GUI scale, floors the low edges and ceils the high edges so that fractional
     * scales widen the rect rather than clip it. Y is flipped because framebuffer rows count from
     * the bottom. Example: scale 2 and height 480 turn GUI (107, 16)-(125, 34) into x 214..250 and
     * y 412..448. The result is ordered {minX, minY, maxX, maxY} in framebuffer space.
     */
    @Unique
    private static int[] blxckoutfx$toFramebufferRect(int x1, int y1, int x2, int y2) {
        Window window = Minecraft.getInstance().getWindow();
        double scale = window.getGuiScale();
        int framebufferHeight = window.getHeight();
        int fbX1 = (int) Math.floor(x1 * scale);
        int fbX2 = (int) Math.ceil(x2 * scale);
        int fbY1 = framebufferHeight - (int) Math.ceil(y2 * scale);
        int fbY2 = framebufferHeight - (int) Math.floor(y1 * scale);
        return new int[]{fbX1, fbY1, fbX2, fbY2};
    }
}
