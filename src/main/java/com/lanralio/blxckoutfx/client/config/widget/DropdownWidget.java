/*
 * A config dropdown that reads and writes its selection only through the supplied index callbacks;
 * it never stores the index itself. The closed control draws the current label, scrolling it when
 * hovered or open. A left click on the arrow strip toggles the option popup, and left or right
 * clicks on the label body step to the next or previous enabled option. renderOverlay and
 * mouseClicked both derive the popup rectangle from the current screen size and the position given
 * to setBounds, so drawn rows and hit areas match. Disabling the widget collapses the popup.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntPredicate;
import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DropdownWidget implements ControlWidget {
    private static final int MIN_WIDTH = 96;
    private static final int HEIGHT = 16;
    private static final int ITEM_HEIGHT = 14;
    private static final int ARROW_WIDTH = 14;
    private static final int PAD_X = 6;
    private static final int MAX_POPUP_WIDTH = 192;

    private final List<Component> options;
    private final IntSupplier selectedIndexGetter;
    private final IntConsumer selectedIndexSetter;
    /**
     * Per-index predicate. Options it rejects are skipped when stepping and cannot be chosen from
     * the popup. A null predicate is replaced by one that accepts every index.
     */
    private final IntPredicate optionEnabled;
    private boolean enabled;

    private int x;
    private int y;
    private int width = MIN_WIDTH;
    /**
     * Popup open state. setEnabled(false), render and mouseClicked all clear it while the widget
     * is disabled.
     */
    private boolean expanded;

    public DropdownWidget(
            List<Component> options,
            IntSupplier selectedIndexGetter,
            IntConsumer selectedIndexSetter
    ) {
        this(options, selectedIndexGetter, selectedIndexSetter, index -> true, true);
    }

    public DropdownWidget(
            List<Component> options,
            IntSupplier selectedIndexGetter,
            IntConsumer selectedIndexSetter,
            IntPredicate optionEnabled
    ) {
        this(options, selectedIndexGetter, selectedIndexSetter, optionEnabled, true);
    }

    public DropdownWidget(
            List<Component> options,
            IntSupplier selectedIndexGetter,
            IntConsumer selectedIndexSetter,
            IntPredicate optionEnabled,
            boolean enabled
    ) {
        this.options = options;
        this.selectedIndexGetter = selectedIndexGetter;
        this.selectedIndexSetter = selectedIndexSetter;
        this.optionEnabled = optionEnabled == null ? index -> true : optionEnabled;
        this.enabled = enabled;
    }

    public DropdownWidget setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            expanded = false;
        }
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public int getPreferredWidth(Font font, int maxWidth) {
        // Ignores the font and maxWidth and resets the width to MIN_WIDTH, so the control is
        // always 96 pixels wide.
        width = MIN_WIDTH;
        return width;
    }

    @Override
    public void setBounds(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        if (!enabled) {
            expanded = false;
        }
        // hover covers the whole control including the arrow strip, while arrowHover covers only
        // the rightmost ARROW_WIDTH pixels.
        boolean hover = enabled && insideMain(mouseX, mouseY);
        boolean arrowHover = enabled && insideArrow(mouseX, mouseY);
        int bg = enabled && (hover || expanded) ? 0xFF1B1B1B : 0xFF111111;
        graphics.fill(x, y, x + width, y + HEIGHT, bg);
        drawBorder(graphics, x, y, width, HEIGHT);

        graphics.fill(x + width - ARROW_WIDTH, y + 1, x + width - 1, y + HEIGHT - 1, enabled && (arrowHover || expanded) ? 0xFF202020 : 0xFF171717);
        // One-pixel divider between the label area and the arrow strip.
        graphics.fill(x + width - ARROW_WIDTH, y, x + width - ARROW_WIDTH + 1, y + HEIGHT, BlxckoutFXConfigScreen.borderColor());

        renderSelectedLabel(graphics, font, hover, expanded);
        graphics.centeredText(
                font,
                Component.translatable("ui.blxckoutfx.config.option.dropdown_arrow"),
                x + width - (ARROW_WIDTH / 2),
                ConfigTextLayout.controlTextY(font, y, HEIGHT),
                enabled ? 0xFFB8B8B8 : 0xFF7A7A7A
        );
    }

    @Override
    public void renderOverlay(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        if (!enabled || !expanded) {
            return;
        }

        PopupBounds bounds = popupBounds();
        graphics.fill(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, 0xFF0E0E0E);
        drawBorder(graphics, bounds.x, bounds.y, bounds.width, bounds.height);

        for (int i = 0; i < options.size(); i++) {
            int optionY = bounds.y + i * ITEM_HEIGHT;
            boolean hover = insideOption(mouseX, mouseY, bounds, i);
            // currentIndex may differ from the getter's value when that option is disabled, so the
            // highlight falls on the substitute that the label also shows.
            boolean selected = i == currentIndex();
            boolean optionEnabled = isEnabled(i);

            if (selected) {
                graphics.fill(bounds.x + 1, optionY + 1, bounds.x + bounds.width - 1, optionY + ITEM_HEIGHT, 0xFF1C1C1C);
            } else if (hover && optionEnabled) {
                graphics.fill(bounds.x + 1, optionY + 1, bounds.x + bounds.width - 1, optionY + ITEM_HEIGHT, 0xFF171717);
            }

            Component option = ConfigTextLayout.ellipsize(font, options.get(i), bounds.width - (PAD_X * 2));
            // With ITEM_HEIGHT 14 and line height 9, the text sits (14 - 9) / 2 + 1 = 3 pixels
            // below the row top.
            graphics.text(font, option, bounds.x + PAD_X, optionY + (ITEM_HEIGHT - ConfigTextLayout.lineHeight(font)) / 2 + 1, selected ? 0xFFF1F1F1 : optionEnabled ? 0xFFCACACA : 0xFF878787, false);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!enabled) {
            expanded = false;
            return false;
        }
        // While the popup is open, only left clicks count. A click on any row closes the popup and
        // consumes the click, even when the row is disabled and nothing is set. A click outside
        // both the popup and the control closes it and returns false below. A click on the control
        // itself falls through to the arrow and label handling.
        if (expanded) {
            if (button != 0) {
                return false;
            }

            PopupBounds bounds = popupBounds();
            for (int i = 0; i < options.size(); i++) {
                if (insideOption(mouseX, mouseY, bounds, i)) {
                    if (isEnabled(i)) {
                        selectedIndexSetter.accept(i);
                    }
                    expanded = false;
                    return true;
                }
            }

            if (!insideMain(mouseX, mouseY)) {
                expanded = false;
            }
        }

        if (!insideMain(mouseX, mouseY)) {
            return false;
        }

        if (insideArrow(mouseX, mouseY)) {
            if (button == 0) {
                // A left click on the arrow toggles the popup, so clicking it while open closes
                // it.
                expanded = !expanded;
                return true;
            }
            return false;
        }

        // On the label body, a left click advances to the next enabled option and a right click
        // goes back. Both close the popup. Other buttons are not consumed.
        if (button == 0) {
            selectedIndexSetter.accept(nextIndex());
            expanded = false;
            return true;
        }

        if (button == 1) {
            selectedIndexSetter.accept(previousIndex());
            expanded = false;
            return true;
        }
        return false;
    }

    private boolean insideMain(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + HEIGHT;
    }

    private boolean insideOption(double mouseX, double mouseY, PopupBounds bounds, int index) {
        int optionY = bounds.y + index * ITEM_HEIGHT;
        return mouseX >= bounds.x && mouseX < bounds.x + bounds.width && mouseY >= optionY && mouseY < optionY + ITEM_HEIGHT;
    }

    private boolean insideArrow(double mouseX, double mouseY) {
        return mouseX >= x + width - ARROW_WIDTH && mouseX < x + width && mouseY >= y && mouseY < y + HEIGHT;
    }

    private int clampIndex(int index) {
        // Example: with 3 options, 5 becomes 2 and -1 becomes 0.
        return Math.max(0, Math.min(index, options.size() - 1));
    }

    /**
     * While the widget is enabled, a disabled stored index is replaced by the first enabled option
     * after it, wrapping around. If none is enabled, the clamped stored index is kept. A disabled
     * widget shows the stored index as is.
     */
    private int currentIndex() {
        int index = clampIndex(selectedIndexGetter.getAsInt());
        if (!enabled) {
            return index;
        }

        if (isEnabled(index)) {
            return index;
        }

        for (int offset = 1; offset < options.size(); offset++) {
            int next = (index + offset) % options.size();
            if (isEnabled(next)) {
                return next;
            }
        }

        return index;
    }

    private int nextIndex() {
        int start = currentIndex();
        // The offset runs up to size inclusive, so when only the current option is enabled the
        // loop comes back to start itself. Example: with size 4, start 3 and option 0 disabled, it
        // tries 0, then returns 1.
        for (int offset = 1; offset <= options.size(); offset++) {
            int next = (start + offset) % options.size();
            if (isEnabled(next)) {
                return next;
            }
        }
        return start;
    }

    private int previousIndex() {
        int start = currentIndex();
        for (int offset = 1; offset <= options.size(); offset++) {
            // Java's % keeps the dividend's sign, so a negative result is wrapped by adding size.
            // Example: start 0 and offset 1 give -1, which becomes 3.
            int next = (start - offset) % options.size();
            if (next < 0) {
                next += options.size();
            }
            if (isEnabled(next)) {
                return next;
            }
        }
        return start;
    }

    private boolean isEnabled(int index) {
        return optionEnabled.test(index);
    }

    private PopupBounds popupBounds() {
        Screen screen = Minecraft.getInstance().gui.screen();
        // With no screen open, both limits are Integer.MAX_VALUE, so no edge adjustment happens.
        int screenWidth = screen == null ? Integer.MAX_VALUE : screen.width;
        int screenHeight = screen == null ? Integer.MAX_VALUE : screen.height;

        // The popup is never wider than the control or MAX_POPUP_WIDTH.
        int popupWidth = Math.min(width, MAX_POPUP_WIDTH);
        int popupHeight = options.size() * ITEM_HEIGHT;
        int popupX = x;
        if (popupX + popupWidth > screenWidth) {
            popupX = Math.max(0, screenWidth - popupWidth);
        }
        if (popupX < 0) {
            popupX = 0;
        }

        int belowY = y + HEIGHT;
        int aboveY = y - popupHeight;
        int popupY;
        // The popup opens below by default. It flips above only when it would overrun the bottom
        // and the whole list fits above; otherwise it stays below, shifted up to fit and clamped
        // at 0. Example: screen height 240, y 200 and 5 options (70 px) give 216 + 70 > 240 and
        // aboveY 130, so the popup is placed at 130.
        if (belowY + popupHeight > screenHeight && aboveY >= 0) {
            popupY = Math.max(0, aboveY);
        } else {
            popupY = belowY;
            if (popupY + popupHeight > screenHeight) {
                popupY = Math.max(0, screenHeight - popupHeight);
            }
        }

        return new PopupBounds(popupX, popupY, popupWidth, popupHeight);
    }

    private void renderSelectedLabel(GuiGraphicsExtractor graphics, Font font, boolean hover, boolean open) {
        int labelX = x + PAD_X;
        int labelY = ConfigTextLayout.controlTextY(font, y, HEIGHT);
        // Excludes the arrow strip and padding on both sides: 96 - 14 - 12 = 70 pixels.
        int labelWidth = Math.max(0, width - ARROW_WIDTH - (PAD_X * 2));
        Component text = options.get(currentIndex());
        // Long labels scroll only while hovered or open; otherwise they are ellipsized.
        boolean marquee = hover || open;
        ConfigTextLayout.drawClippedOrMarquee(graphics, font, text, labelX, labelY, labelWidth, 0xFFE5E5E5, marquee);
    }

    /**
     * Draws four one-pixel edges inside the given rectangle, shared by the control and the popup.
     */
    private static void drawBorder(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + 1, BlxckoutFXConfigScreen.borderColor());
        graphics.fill(x, y + height - 1, x + width, y + height, BlxckoutFXConfigScreen.borderColor());
        graphics.fill(x, y, x + 1, y + height, BlxckoutFXConfigScreen.borderColor());
        graphics.fill(x + width - 1, y, x + width, y + height, BlxckoutFXConfigScreen.borderColor());
    }

    private record PopupBounds(int x, int y, int width, int height) {
    }
}
