/*
 * Tells the render context where the ghost-config slot rows of Interface screens are on screen. At
 * the HEAD of drawBG it finds the menu's FakeSlot slots through reflection and merges them into at
 * most two horizontal row rectangles. It converts those rows from GUI units to framebuffer pixels
 * and enters the config-arrow context. The context is left at the RETURN of render. A flag shared
 * by the two hooks stops re-entry until that exit runs.
 */
package com.lanralio.blxckoutfx.mixin.ae2;

import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXShaders;
import com.mojang.blaze3d.platform.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks the on-screen ghost-config slot rows (up to two) for Interface GUIs while they render, when the
 * Blxckout shader path is enabled. The rects are passed to the render context in framebuffer coordinates.
 */
@Pseudo
@Mixin(targets = "appeng.client.gui.AEBaseScreen", remap = false)
public abstract class Ae2InterfaceConfigArrowMixin {
    /**
     * Tracking is limited to screens whose runtime class name exactly equals this or the extended
     * interface name; subclasses do not match.
     */
    @Unique
    private static final String INTERFACE_SCREEN_CLASS = "appeng.client.gui.implementations.InterfaceScreen";

    @Unique
    private static final String EXTENDED_INTERFACE_SCREEN_CLASS = "com.glodblock.github.extendedae.client.gui.GuiExInterface";

    /**
     * Slots are recognised by exact class name, so subclasses of FakeSlot are skipped.
     */
    @Unique
    private static final String FAKE_SLOT_CLASS = "appeng.menu.slot.FakeSlot";

    /**
     * Stays true from the drawBG enter until the render RETURN exit, which prevents a second
     * drawBG call in the same frame from entering again.
     */
    @Unique
    private boolean blxckoutfx$configArrowContextActive;

    @Inject(method = "drawBG", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterConfigSlotFocus(@Coerce Object guiGraphics, int offsetX, int offsetY, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Returns early when the theme or shaders are off, the screen is not an Interface screen,
        // or the context is already open.
        if (!blxckoutfx$shouldTrackConfigArrows() || blxckoutfx$configArrowContextActive) {
            return;
        }

        List<Rect2i> rects = blxckoutfx$resolveConfigSlotGuiRects(offsetX, offsetY);
        // With no visible config slots, no context is entered and the flag stays false, so the
        // render hook does nothing.
        if (rects.isEmpty()) {
            return;
        }

        int[] firstRect = blxckoutfx$toFramebufferRect(rects.get(0));
        // With only one row, the second rect is sent as all zeros.
        int[] secondRect = rects.size() > 1 ? blxckoutfx$toFramebufferRect(rects.get(1)) : new int[] {0, 0, 0, 0};
        blxckoutfx$configArrowContextActive = true;
        BlxckoutFXRenderContext.enterAe2ConfigArrowRender(
                firstRect[0], firstRect[1], firstRect[2], firstRect[3],
                secondRect[0], secondRect[1], secondRect[2], secondRect[3]
        );
    }

    /**
     * Exits at render RETURN rather than drawBG RETURN, so the context covers everything drawn
     * after the background in the same render call.
     */
    @Inject(method = "render", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitConfigSlotFocus(@Coerce Object guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!blxckoutfx$configArrowContextActive) {
            return;
        }
        blxckoutfx$configArrowContextActive = false;
        BlxckoutFXRenderContext.exitAe2ConfigArrowRender();
    }

    @Unique
    private boolean blxckoutfx$shouldTrackConfigArrows() {
        String screenClass = getClass().getName();
        return BlxckoutFXAe2Support.isBlxckoutThemeActive()
                && BlxckoutFXShaders.isEnabled()
                && (INTERFACE_SCREEN_CLASS.equals(screenClass) || EXTENDED_INTERFACE_SCREEN_CLASS.equals(screenClass));
    }

    /**
     * Returns at most two row rectangles in GUI coordinates, ordered top to bottom. It returns an
     * empty list when the menu field is missing or not a container menu, or when no FakeSlot is
     * found.
     */
    @Unique
    private List<Rect2i> blxckoutfx$resolveConfigSlotGuiRects(int offsetX, int offsetY) {
        Object menuObj = blxckoutfx$readField(this, "menu");
        if (!(menuObj instanceof AbstractContainerMenu menu)) {
            return List.of();
        }

        List<Rect2i> slotRects = new ArrayList<>();
        for (Slot slot : menu.slots) {
            if (!FAKE_SLOT_CLASS.equals(slot.getClass().getName())) {
                continue;
            }
            // Slots with either coordinate below -1000 are treated as not shown and left out.
            if (slot.x < -1000 || slot.y < -1000) {
                continue;
            }
            // Slot positions are relative to the GUI, so the screen offset is added; each slot is
            // taken as 16 by 16.
            int slotX = offsetX + slot.x;
            int slotY = offsetY + slot.y;
            slotRects.add(new Rect2i(slotX, slotY, 16, 16));
        }
        if (slotRects.isEmpty()) {
            return List.of();
        }

        // Sorting by y and then x puts the slots of one row next to each other, which the grouping
        // loop below relies on.
        slotRects.sort(Comparator.comparingInt(Rect2i::getY).thenComparingInt(Rect2i::getX));

        List<Rect2i> rows = new ArrayList<>(2);
        int index = 0;
        // Slots sharing the exact y of a row's first slot are merged into one row spanning their
        // minimum to maximum x. For example, slots at (8,20), (26,20), (44,20) and (8,38) give
        // rows (8,20,52,16) and (8,38,16,16); any third row is ignored.
        while (index < slotRects.size() && rows.size() < 2) {
            Rect2i first = slotRects.get(index);
            int rowY = first.getY();
            int minX = first.getX();
            int maxX = first.getX() + first.getWidth();
            index++;
            while (index < slotRects.size() && slotRects.get(index).getY() == rowY) {
                Rect2i slotRect = slotRects.get(index++);
                minX = Math.min(minX, slotRect.getX());
                maxX = Math.max(maxX, slotRect.getX() + slotRect.getWidth());
            }
            // Width is clamped to at least 1.
            rows.add(new Rect2i(minX, rowY, Math.max(1, maxX - minX), 16));
        }
        return rows;
    }

    /**
     * Walks up the class hierarchy and returns the field of the first class that declares the name
     * and can be read. It returns null if none does.
     */
    @Unique
    private static Object blxckoutfx$readField(Object target, String fieldName) {
        Class<?> current = target.getClass();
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
     * Converts a GUI rect to framebuffer pixels as {x1, y1, x2, y2}, with y counted up from the
     * bottom edge. Floor and ceil round outward, so the box never shrinks. Example: scale 2,
     * height 480, rect (10,20,16,16) gives x1 20, x2 52, y1 480-72=408, y2 480-40=440.
     */
    @Unique
    private static int[] blxckoutfx$toFramebufferRect(Rect2i guiRect) {
        Window window = Minecraft.getInstance().getWindow();
        double scale = window.getGuiScale();
        int framebufferHeight = window.getHeight();
        int x1 = (int) Math.floor(guiRect.getX() * scale);
        int x2 = (int) Math.ceil((guiRect.getX() + guiRect.getWidth()) * scale);
        int y1 = framebufferHeight - (int) Math.ceil((guiRect.getY() + guiRect.getHeight()) * scale);
        int y2 = framebufferHeight - (int) Math.floor(guiRect.getY() * scale);
        return new int[] { x1, y1, x2, y2 };
    }
}
