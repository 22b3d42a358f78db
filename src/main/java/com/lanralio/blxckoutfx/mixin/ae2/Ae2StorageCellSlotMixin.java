/*
 * Brackets two AE2 base-screen slot draws, renderAppEngSlot and drawOptionalSlotBackground, with
 * the AE2 custom remap render context. This applies only to slots that shouldRemapSlot accepts,
 * while the blackout AE2 theme is active and an AE2 screen is rendering. Each HEAD hook sets its
 * own instance flag when it enters the context, and the matching RETURN hook clears that flag and
 * exits. Slot kinds are identified by reflection over AE2 classes looked up by name: either a
 * restricted input slot's which field, or the slot semantic its menu reports, read through that
 * semantic's id method.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "appeng.client.gui.AEBaseScreen", remap = false)
public class Ae2StorageCellSlotMixin {
    /**
     * True between the HEAD and RETURN hooks of renderAppEngSlot, and only when the HEAD hook
     * actually entered the remap context.
     */
    @Unique
    private boolean blxckoutfx$slotRemapActive;
    /**
     * The same pairing flag for drawOptionalSlotBackground. It is kept separate so that the exit
     * of one method cannot close the context the other entered.
     */
    @Unique
    private boolean blxckoutfx$optionalSlotBackgroundRemapActive;

    @Inject(method = "renderAppEngSlot", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterSlotRemap(
            GuiGraphicsExtractor guiGraphics,
            @Coerce Object slot,
            int mouseX,
            int mouseY,
            CallbackInfo ci) {
        // The theme and screen checks come first, so thanks to short-circuiting the reflective
        // slot lookup only runs when a remap could actually happen.
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                || !BlxckoutFXRenderContext.isRenderingAe2Screen()
                || !blxckoutfx$shouldRemapSlot(slot)) {
            return;
        }

        blxckoutfx$slotRemapActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "renderAppEngSlot", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitSlotRemap(
            GuiGraphicsExtractor guiGraphics,
            @Coerce Object slot,
            int mouseX,
            int mouseY,
            CallbackInfo ci) {
        if (!blxckoutfx$slotRemapActive) {
            return;
        }

        blxckoutfx$slotRemapActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    @Inject(method = "drawOptionalSlotBackground", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterOptionalSlotBackgroundRemap(
            GuiGraphicsExtractor guiGraphics,
            @Coerce Object slot,
            boolean renderDisabled,
            CallbackInfo ci) {
        if (!BlxckoutFXAe2Support.isBlackoutAe2ThemeActive()
                || !BlxckoutFXRenderContext.isRenderingAe2Screen()
                || !blxckoutfx$shouldRemapSlot(slot)) {
            return;
        }

        blxckoutfx$optionalSlotBackgroundRemapActive = true;
        BlxckoutFXRenderContext.enterAe2CustomRemapRender();
    }

    @Inject(method = "drawOptionalSlotBackground", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitOptionalSlotBackgroundRemap(
            GuiGraphicsExtractor guiGraphics,
            @Coerce Object slot,
            boolean renderDisabled,
            CallbackInfo ci) {
        if (!blxckoutfx$optionalSlotBackgroundRemapActive) {
            return;
        }

        blxckoutfx$optionalSlotBackgroundRemapActive = false;
        BlxckoutFXRenderContext.exitAe2CustomRemapRender();
    }

    @Unique
    private static boolean blxckoutfx$shouldRemapSlot(Object slot) {
        // A slot matches either by its restricted input type (8 names, both UPGRADE and UPGRADES
        // among them) or by its menu semantic (16 names). The chain stops at the first match, so a
        // slot that matches nothing costs all 24 reflective checks on every call.
        return blxckoutfx$isRestrictedInputSlotType(slot, "STORAGE_CELLS")
                || blxckoutfx$isRestrictedInputSlotType(slot, "FUEL")
                || blxckoutfx$isRestrictedInputSlotType(slot, "UPGRADE")
                || blxckoutfx$isRestrictedInputSlotType(slot, "UPGRADES")
                || blxckoutfx$isRestrictedInputSlotType(slot, "TRASH")
                || blxckoutfx$isRestrictedInputSlotType(slot, "STORAGE_COMPONENT")
                || blxckoutfx$isRestrictedInputSlotType(slot, "BLANK_PATTERN")
                || blxckoutfx$isRestrictedInputSlotType(slot, "ENCODED_PATTERN")
                || blxckoutfx$hasSemantic(slot, "CRAFTING_GRID")
                || blxckoutfx$hasSemantic(slot, "CRAFTING_RESULT")
                || blxckoutfx$hasSemantic(slot, "PROCESSING_INPUTS")
                || blxckoutfx$hasSemantic(slot, "PROCESSING_OUTPUTS")
                || blxckoutfx$hasSemantic(slot, "SMITHING_TABLE_TEMPLATE")
                || blxckoutfx$hasSemantic(slot, "SMITHING_TABLE_BASE")
                || blxckoutfx$hasSemantic(slot, "SMITHING_TABLE_ADDITION")
                || blxckoutfx$hasSemantic(slot, "STONECUTTING_INPUT")
                || blxckoutfx$hasSemantic(slot, "BLANK_PATTERN")
                || blxckoutfx$hasSemantic(slot, "ENCODED_PATTERN")
                || blxckoutfx$hasSemantic(slot, "STORAGE")
                || blxckoutfx$hasSemantic(slot, "INSCRIBER_PLATE_TOP")
                || blxckoutfx$hasSemantic(slot, "INSCRIBER_PLATE_BOTTOM")
                || blxckoutfx$hasSemantic(slot, "MACHINE_INPUT")
                || blxckoutfx$hasSemantic(slot, "MACHINE_OUTPUT")
                || blxckoutfx$hasSemantic(slot, "UPGRADE");
    }

    @Unique
    private static boolean blxckoutfx$isRestrictedInputSlotType(Object slot, String typeName) {
        if (slot == null) {
            return false;
        }

        try {
            // Climbs from the runtime class through its superclasses because getDeclaredField does
            // not see inherited fields, so subclasses of RestrictedInputSlot still match.
            for (Class<?> currentClass = slot.getClass(); currentClass != null; currentClass = currentClass.getSuperclass()) {
                if (!"appeng.menu.slot.RestrictedInputSlot".equals(currentClass.getName())) {
                    continue;
                }

                Field whichField = currentClass.getDeclaredField("which");
                whichField.setAccessible(true);
                // Compares the field value's string form with the requested name: a which value
                // whose string is FUEL matches typeName FUEL. A null value becomes the string null
                // and matches none of the names used here.
                return typeName.equals(String.valueOf(whichField.get(slot)));
            }
        } catch (ReflectiveOperationException ignored) {
            return false;
        }

        // Reached when no class in the hierarchy is named RestrictedInputSlot.
        return false;
    }

    @Unique
    private static boolean blxckoutfx$hasSemantic(Object slot, String semanticName) {
        if (slot == null) {
            return false;
        }

        try {
            for (Class<?> currentClass = slot.getClass(); currentClass != null; currentClass = currentClass.getSuperclass()) {
                // The menu field is read from the AppEngSlot level of the hierarchy, found the
                // same way as above.
                if (!"appeng.menu.slot.AppEngSlot".equals(currentClass.getName())) {
                    continue;
                }

                Field menuField = currentClass.getDeclaredField("menu");
                menuField.setAccessible(true);
                Object menu = menuField.get(slot);
                // A slot without a menu has no semantic to compare.
                if (menu == null) {
                    return false;
                }

                // getMethod finds a public getSlotSemantic taking exactly a Slot parameter on the
                // menu's runtime class or its supertypes. If there is none, the
                // NoSuchMethodException below yields false.
                Method getSlotSemantic = menu.getClass().getMethod("getSlotSemantic", Slot.class);
                return semanticName.equals(blxckoutfx$getSlotSemanticId(getSlotSemantic.invoke(menu, slot)));
            }
        } catch (ReflectiveOperationException ignored) {
            return false;
        }

        return false;
    }

    @Unique
    private static String blxckoutfx$getSlotSemanticId(Object semantic) {
        // A null semantic yields an empty string, which equals none of the names passed by
        // shouldRemapSlot.
        if (semantic == null) {
            return "";
        }

        try {
            // getDeclaredMethod only sees an id method declared on the semantic's own runtime
            // class, not one inherited from a superclass. If it is missing, the catch falls back
            // to the semantic's string form.
            Method idMethod = semantic.getClass().getDeclaredMethod("id");
            idMethod.setAccessible(true);
            Object id = idMethod.invoke(semantic);
            if (id != null) {
                return String.valueOf(id);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return String.valueOf(semantic);
        }

        // Reached when id returns null; the semantic's own string form is compared instead.
        return String.valueOf(semantic);
    }
}
