/*
 * Keeps one preset button alive for the single screen it was built for, in the static pair button
 * and buttonScreen. Screen init builds the button, or re-applies config to it, when the config
 * enables it and the screen is the player inventory, an AE2 screen or a Patchouli book. The render
 * and mouse handlers then act only while the event's screen is that same instance. The button gets
 * nextPreset and savePosition as callbacks, and both write straight to the shared config.
 */
package com.lanralio.blxckoutfx.client;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXClientConfig;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Shows the inventory preset button on the player inventory, AE2 screens and Patchouli's book.
 */
public final class BlxckoutFXGUIHandler
{
    private static final int BUTTON_ID = 0xB1C;
    private static final int MARGIN = 4;
    private static final int PRESET_COUNT = 5;
    private static final String PATCHOULI_BOOK_CLASS = "vazkii.patchouli.client.book.gui.GuiBook";
    /**
     * Indexed by the config's preset index 0 to 4, so its order and length must match PRESET_COUNT
     * and the config's preset range.
     */
    private static final String[] PRESET_KEYS = {
        "preset.blxckoutfx.off",
        "preset.blxckoutfx.soft",
        "preset.blxckoutfx.balanced",
        "preset.blxckoutfx.dark",
        "preset.blxckoutfx.blxckout"
    };

    /**
     * Both fields are set and cleared together; isShownOn needs the button to be non-null and
     * buttonScreen to be the event's screen, compared by identity.
     */
    private static InventoryPresetButton button;
    private static Screen buttonScreen;

    @SubscribeEvent
    public void onScreenInit(ScreenEvent.Init.Post event)
    {
        Screen screen = event.getScreen();
        // Clearing both fields here means an unsupported screen or a disabled button leaves no
        // button behind for the render and mouse handlers.
        if (!BlxckoutFXClientConfig.load().isInventoryButtonEnabled() || !isSupportedScreen(screen))
        {
            button = null;
            buttonScreen = null;
            return;
        }

        // A re-init of the same screen instance keeps the existing button and only re-applies
        // config; any other screen gets a fresh one.
        if (button == null || buttonScreen != screen)
        {
            button = new InventoryPresetButton(BUTTON_ID, 0, 0, BlxckoutFXClientConfig.load().getInventoryButtonStyle(),
                BlxckoutFXAe2Support.isAe2Screen(screen), BlxckoutFXGUIHandler::nextPreset,
                BlxckoutFXGUIHandler::savePosition, () -> BlxckoutFXClientConfig.load().isInventoryButtonLocked(),
                screen.width, screen.height);
            buttonScreen = screen;
        }
        // apply runs on every init, so size and position follow the screen's current width and
        // height.
        apply(button, screen);
    }

    @SubscribeEvent
    public void onScreenRender(ScreenEvent.Render.Post event)
    {
        // The book draws the button itself, last, through renderPatchouliInventoryButton.
        if (isShownOn(event.getScreen()) && !isPatchouliBook(event.getScreen()))
        {
            render(event.getMouseX(), event.getMouseY(), event.getPartialTick());
        }
    }

    @SubscribeEvent
    public void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event)
    {
        // Mouse coordinates are truncated to whole pixels before the hit test and the drag start.
        int mouseX = (int) event.getMouseX();
        int mouseY = (int) event.getMouseY();
        if (event.getButton() != 0 || !isShownOn(event.getScreen()) || !button.isMouseInside(mouseX, mouseY))
        {
            return;
        }

        // Cancelling stops the screen beneath from also handling the click, for example picking up
        // an item under the button.
        event.setCanceled(true);
        // When the button is locked, a press activates it at once; when it is unlocked, the press
        // starts a drag instead.
        if (BlxckoutFXClientConfig.load().isInventoryButtonLocked())
        {
            button.activate();
        }
        else
        {
            button.beginDrag(mouseX, mouseY);
        }
    }

    @SubscribeEvent
    public void onMouseDragged(ScreenEvent.MouseDragged.Pre event)
    {
        // Drag events are cancelled while the button reports a drag, so the screen never sees
        // them.
        if (isShownOn(event.getScreen()) && button.isDragging())
        {
            event.setCanceled(true);
            button.updateDrag((int) event.getMouseX(), (int) event.getMouseY());
        }
    }

    @SubscribeEvent
    public void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event)
    {
        if (isShownOn(event.getScreen()) && button.isDragging())
        {
            event.setCanceled(true);
            button.finishDrag();
        }
    }

    public static void renderPatchouliInventoryButton(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        if (isShownOn(screen))
        {
            render(mouseX, mouseY, partialTick);
        }
    }

    /**
     * Re-applies the config to the button shown on the current screen.
     */
    public static void reloadForDevelopment()
    {
        // Does nothing unless the button belongs to the screen open right now, so a button left
        // over from a closed screen is not touched.
        if (button == null || buttonScreen != Minecraft.getInstance().screen)
        {
            return;
        }

        if (!BlxckoutFXClientConfig.load().isInventoryButtonEnabled())
        {
            button = null;
            buttonScreen = null;
            return;
        }
        apply(button, buttonScreen);
    }

    private static void apply(InventoryPresetButton target, Screen screen)
    {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        BlxckoutFXClientConfig.InventoryButtonStyle style = config.getInventoryButtonStyle();
        // Any drag in progress is cancelled first, so its old offset cannot move the button away
        // from the position set below.
        target.cancelDrag();
        target.setStyle(style);
        target.setLabelSource(presetLabel(config.getPresetIndex()));
        target.setScreenSize(screen.width, screen.height);

        // The right and bottom edges keep a gap of MARGIN pixels; for example, on a 480-wide
        // screen with a style 20 wide, right is 480 - 20 - 4 = 456.
        int right = screen.width - InventoryPresetButton.widthFor(style) - MARGIN;
        int bottom = screen.height - InventoryPresetButton.heightFor(style) - MARGIN;
        switch (config.getInventoryButtonPreset())
        {
            case BottomRight -> setPosition(target, right, bottom);
            case TopLeft -> setPosition(target, MARGIN, MARGIN);
            case TopRight -> setPosition(target, right, MARGIN);
            case Custom -> setPosition(target, config.getInventoryButtonX(), config.getInventoryButtonY());
            // The default branch serves BottomLeft, the only preset not listed.
            default -> setPosition(target, MARGIN, bottom);
        }
        // Clamping comes after every branch, Custom included, because saved coordinates can come
        // from a larger screen.
        target.clampToScreen(screen.width, screen.height);
    }

    private static void setPosition(InventoryPresetButton target, int x, int y)
    {
        target.field_146128_h = x;
        target.field_146129_i = y;
    }

    private static void render(int mouseX, int mouseY, float partialTick)
    {
        // The finally block always exits the render context, even if drawing throws, so the flag
        // cannot stay set for later draws.
        BlxckoutFXRenderContext.enterInventoryButtonRender();
        try
        {
            button.func_191745_a(Minecraft.getInstance(), mouseX, mouseY, partialTick);
        }
        finally
        {
            BlxckoutFXRenderContext.exitInventoryButtonRender();
        }
    }

    private static void nextPreset()
    {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        // setPresetIndex keeps dark mode in step: 4 wraps to 0, which turns it off.
        config.setPresetIndex((config.getPresetIndex() + 1) % PRESET_COUNT);
        // The button can be gone after a config change, so the label is refreshed only when one
        // exists.
        if (button != null)
        {
            button.setLabelSource(presetLabel(config.getPresetIndex()));
        }
    }

    private static void savePosition(InventoryPresetButton moved)
    {
        BlxckoutFXClientConfig config = BlxckoutFXClientConfig.load();
        // Switching to Custom makes the next apply use the stored coordinates instead of a corner;
        // each of the three setters writes the file on its own.
        config.setInventoryButtonPreset(BlxckoutFXClientConfig.InventoryButtonPreset.Custom);
        config.setInventoryButtonX(moved.field_146128_h);
        config.setInventoryButtonY(moved.field_146129_i);
    }

    private static String presetLabel(int presetIndex)
    {
        // Out-of-range indexes are clamped before the lookup, so -1 gives the off label and 7
        // gives the blxckout label.
        return BlxckoutFXI18n.format(PRESET_KEYS[Math.max(0, Math.min(presetIndex, PRESET_COUNT - 1))]);
    }

    private static boolean isShownOn(Screen screen)
    {
        return button != null && screen != null && screen == buttonScreen;
    }

    private static boolean isSupportedScreen(Screen screen)
    {
        return screen instanceof InventoryScreen || BlxckoutFXAe2Support.isAe2Screen(screen) || isPatchouliBook(screen);
    }

    private static boolean isPatchouliBook(Screen screen)
    {
        // Matched by name, so Patchouli is no compile-time dependency; its book screens extend GuiBook.
        for (Class<?> type = screen == null ? null : screen.getClass(); type != null; type = type.getSuperclass())
        {
            if (PATCHOULI_BOOK_CLASS.equals(type.getName()))
            {
                return true;
            }
        }
        // Reached for a null screen, whose loop never starts, or when no class up to Object
        // carries the book's name.
        return false;
    }
}
