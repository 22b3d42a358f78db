/*
 * Draws a fixed 320×138 preview of how the selected preset shades the GUI and buttons, with two
 * clickable tabs above a panel. The preset index is read from the supplier on every render, so the
 * preview follows changes without rebuilding the widget. Its colours and text come from a palette
 * built by forPreset. A click on a tab changes the stored selection, and the next render draws
 * that tab's content. Both render and mouseClicked place things relative to the origin given to
 * setBounds, so the container must set bounds before it renders or routes clicks.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import java.util.function.IntSupplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class PresetPreviewWidget implements ControlWidget {
    /**
     * The outer size is fixed: the tabs take the top TAB_HEIGHT rows and the panel fills the rest
     * down to HEIGHT.
     */
    private static final int WIDTH = 320;
    private static final int HEIGHT = 138;
    /**
     * The GUI tab sits at x and the BUTTONS tab at x + TAB_WIDTH + TAB_GAP = x + 64.
     */
    private static final int TAB_WIDTH = 60;
    private static final int TAB_GAP = 4;
    private static final int TAB_HEIGHT = 16;

    private final IntSupplier presetIndexGetter;
    private int x;
    private int y;
    /**
     * Only mouseClicked changes this, and it keeps its value across renders; the widget starts on
     * the GUI tab.
     */
    private PreviewTab selectedTab = PreviewTab.GUI;

    public PresetPreviewWidget(IntSupplier presetIndexGetter) {
        this.presetIndexGetter = presetIndexGetter;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void setBounds(int x, int y) {
        // This stores only the top-left corner, because the size never changes.
        this.x = x;
        this.y = y;
    }

    @Override
    public int getPreferredWidth(Font font, int maxWidth) {
        // The result is clamped into [0, WIDTH], so a maxWidth of 200 gives 200, 500 gives 320 and
        // -5 gives 0.
        return Math.min(WIDTH, Math.max(0, maxWidth));
    }

    @Override
    public int getPreferredHeight(Font font, int width) {
        return HEIGHT;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        // The palette is rebuilt every frame from the supplier's current value.
        PreviewPalette palette = PreviewPalette.forPreset(this.presetIndexGetter.getAsInt());
        int panelX = this.x;
        // The panel starts one row above the tabs' bottom edge (y + 15) and is 138 - 16 + 1 = 123
        // tall, so it ends exactly at y + HEIGHT. It is drawn after the tabs, so its fill and top
        // border cover the tabs' last row.
        int panelY = this.y + TAB_HEIGHT - 1;
        int panelW = WIDTH;
        int panelH = HEIGHT - TAB_HEIGHT + 1;

        for (PreviewTab tab : PreviewTab.values()) {
            // The same tab x formula is used in mouseClicked, and the two must stay in sync or
            // clicks will miss the drawn tabs.
            int tabX = tab == PreviewTab.GUI ? this.x : this.x + TAB_WIDTH + TAB_GAP;
            int tabW = TAB_WIDTH;
            int tabY = this.y;
            boolean selected = tab == this.selectedTab;
            boolean hover = inside(mouseX, mouseY, tabX, tabY, tabW, TAB_HEIGHT);
            // The selected tab is lightest, a hovered tab is slightly lighter than an idle one,
            // and the idle colour matches the bottom strip below.
            int bg = selected ? 0xFF161616 : (hover ? 0xFF131313 : 0xFF101010);
            graphics.fill(tabX, tabY, tabX + tabW, tabY + TAB_HEIGHT, bg);
            drawBorder(graphics, tabX, tabY, tabW, TAB_HEIGHT, selected ? 0xFF585858 : BlxckoutFXConfigScreen.borderColor());
            if (!selected) {
                // An unselected tab's bottom row is repainted in the idle tab colour over its
                // border.
                graphics.fill(tabX + 1, tabY + TAB_HEIGHT - 1, tabX + tabW - 1, tabY + TAB_HEIGHT, 0xFF101010);
            }
            // The label is clipped to 54 px, leaving 3 px on each side of the 60 px tab.
            Component label = ConfigTextLayout.ellipsize(font, tab.label, tabW - 6);
            graphics.centeredText(font, label, tabX + tabW / 2, ConfigTextLayout.controlTextY(font, tabY, TAB_HEIGHT), selected ? 0xFFF1F1F1 : 0xFFB7B7B7);
        }

        graphics.fill(panelX, panelY, panelX + panelW, panelY + panelH, palette.surface);
        drawBorder(graphics, panelX, panelY, panelW, panelH, BlxckoutFXConfigScreen.borderColor());

        // The content starts 12 px inside the panel's top-left corner.
        if (this.selectedTab == PreviewTab.GUI) {
            renderGuiPreview(graphics, font, palette, panelX + 12, panelY + 12);
        } else {
            renderButtonPreview(graphics, font, palette, panelX + 12, panelY + 12);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the primary button (0) is handled, so other buttons fall through to the container.
        if (button != 0) {
            return false;
        }
        for (PreviewTab tab : PreviewTab.values()) {
            int tabX = tab == PreviewTab.GUI ? this.x : this.x + TAB_WIDTH + TAB_GAP;
            int tabW = TAB_WIDTH;
            if (inside(mouseX, mouseY, tabX, this.y, tabW, TAB_HEIGHT)) {
                this.selectedTab = tab;
                return true;
            }
        }
        // A click elsewhere inside the widget is still consumed, so the panel does not pass clicks
        // through; a click outside returns false.
        return inside(mouseX, mouseY, this.x, this.y, WIDTH, HEIGHT);
    }

    private void renderGuiPreview(GuiGraphicsExtractor graphics, Font font, PreviewPalette palette, int x, int y) {
        graphics.text(font, Component.translatable("ui.blxckoutfx.config.preview.gui.container"), x, y, 0xFFD7D7D7);
        int frameX = x;
        int frameY = y + 12;
        graphics.fill(frameX, frameY, frameX + 134, frameY + 76, palette.panel);
        drawBorder(graphics, frameX, frameY, 134, 76, palette.border);
        graphics.fill(frameX + 8, frameY + 16, frameX + 126, frameY + 24, palette.inset);
        // Slots are 18 px with a 22 px step, leaving a 4 px gap. The last slot reaches frameX + 94
        // across and frameY + 72 down, which stays inside the 134×76 frame.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                int slotX = frameX + 10 + col * 22;
                int slotY = frameY + 32 + row * 22;
                graphics.fill(slotX, slotY, slotX + 18, slotY + 18, palette.slot);
                drawBorder(graphics, slotX, slotY, 18, 18, palette.slotBorder);
            }
        }

        // The info column starts 12 px past the 134 px frame, which is 158 px into the panel; with
        // a 146 px wrap it ends at 304, inside the 320 px panel.
        int infoX = frameX + 146;
        graphics.text(font, palette.label, infoX, frameY + 8, 0xFFE4E4E4);
        graphics.textWithWordWrap(font, palette.guiHeadline, infoX, frameY + 22, 146, 0xFFA9A9A9);
        graphics.textWithWordWrap(font, palette.guiText, infoX, frameY + 42, 146, 0xFF9A9A9A);
    }

    private void renderButtonPreview(GuiGraphicsExtractor graphics, Font font, PreviewPalette palette, int x, int y) {
        graphics.text(font, Component.translatable("ui.blxckoutfx.config.preview.buttons.container"), x, y, 0xFFD7D7D7);
        // The three sample buttons are stacked 24 px apart: 16 px tall with an 8 px gap.
        int buttonY = y + 20;
        renderButtonSample(graphics, font, x, buttonY, 78, 16, Component.translatable("ui.blxckoutfx.config.preview.buttons.apply"), palette.buttonPrimary, palette.border);
        renderButtonSample(graphics, font, x, buttonY + 24, 78, 16, Component.translatable("ui.blxckoutfx.config.preview.buttons.cancel"), palette.buttonSecondary, palette.border);
        renderButtonSample(graphics, font, x, buttonY + 48, 92, 16, Component.translatable("ui.blxckoutfx.config.preview.buttons.inventory"), palette.buttonPrimary, palette.border);

        // The info column starts 138 px into the panel and wraps at 152 px, ending at 290 px.
        int infoX = x + 126;
        graphics.text(font, palette.label, infoX, buttonY + 4, 0xFFE4E4E4);
        graphics.textWithWordWrap(font, palette.buttonHeadline, infoX, buttonY + 18, 152, 0xFFA9A9A9);
        graphics.textWithWordWrap(font, palette.buttonText, infoX, buttonY + 38, 152, 0xFF9A9A9A);
    }

    private void renderButtonSample(GuiGraphicsExtractor graphics, Font font, int x, int y, int width, int height, Component label, int fill, int border) {
        graphics.fill(x, y, x + width, y + height, fill);
        drawBorder(graphics, x, y, width, height, border);
        // The label is clipped to width - 8, leaving about 4 px of padding on each side of the
        // button.
        Component clipped = ConfigTextLayout.ellipsize(font, label, width - 8);
        graphics.centeredText(font, clipped, x + width / 2, ConfigTextLayout.controlTextY(font, y, height), 0xFFE9E9E9);
    }

    /**
     * The border is four 1 px fills along the inside edges of the rectangle, so it never draws
     * outside the given bounds.
     */
    private static void drawBorder(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        graphics.fill(x, y, x + width, y + 1, color);
        graphics.fill(x, y + height - 1, x + width, y + height, color);
        graphics.fill(x, y, x + 1, y + height, color);
        graphics.fill(x + width - 1, y, x + width, y + height, color);
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // The test is half-open: the left and top edges count as inside and the right and bottom
        // edges do not, matching the fill coordinates.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Declaration order sets the order in which tabs are drawn and hit-tested by values().
     */
    private enum PreviewTab {
        GUI(Component.translatable("ui.blxckoutfx.config.preview.tab.gui")),
        BUTTONS(Component.translatable("ui.blxckoutfx.config.preview.tab.buttons"));

        private final Component label;

        PreviewTab(Component label) {
            this.label = label;
        }
    }

    private record PreviewPalette(
            Component label,
            Component guiHeadline,
            Component guiText,
            Component buttonHeadline,
            Component buttonText,
            int surface,
            int panel,
            int inset,
            int slot,
            int slotBorder,
            int buttonPrimary,
            int buttonSecondary,
            int border
    ) {
        private static PreviewPalette forPreset(int presetIndex) {
            float scale;
            // Out-of-range indices are clamped, so -1 is treated as 0 and 7 as 4.
            switch (Math.max(0, Math.min(presetIndex, 4))) {
                case 0 -> scale = 1.0F;
                case 1 -> scale = 2.0F;
                case 2 -> scale = 3.2F;
                case 3 -> scale = 4.3F;
                default -> scale = 5.5F;
            }
            // This maps scale 2.0–5.5 onto 0–1 and clamps it. Presets 0 and 1 both give 0, preset
            // 2 gives 1.2/3.5 ≈ 0.343, preset 3 ≈ 0.657 and preset 4 gives 1, so presets 0 and 1
            // get identical colours.
            float normalized = Math.max(0.0F, Math.min((scale - 2.0F) / 3.5F, 1.0F));
            int surface = shade(0x121212, normalized, 0.62F);
            int panel = shade(0x2A2A2A, normalized, 0.72F);
            int inset = shade(0x313131, normalized, 0.75F);
            int slot = shade(0x383838, normalized, 0.78F);
            int slotBorder = shade(0x4B4B4B, normalized, 0.55F);
            int buttonPrimary = shade(0x3A3A3A, normalized, 0.70F);
            int buttonSecondary = shade(0x272727, normalized, 0.66F);
            // Each strength sets how much that element darkens at full darkness. For the border,
            // preset 4 gives 75 × (1 - 0.35) = 48.75, which rounds to 49, an opaque 0x313131 gray.
            int border = shade(0x4B4B4B, normalized, 0.35F);

            // The text keys are chosen with the same clamp as the scale, so the labels and colours
            // always refer to the same preset.
            return switch (Math.max(0, Math.min(presetIndex, 4))) {
                case 0 -> new PreviewPalette(
                        Component.translatable("ui.blxckoutfx.config.preview.preset.off.label"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.off.headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.off.text"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.off.button_headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.off.button_text"),
                        surface, panel, inset, slot, slotBorder, buttonPrimary, buttonSecondary, border);
                case 1 -> new PreviewPalette(
                        Component.translatable("ui.blxckoutfx.config.preview.preset.soft.label"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.soft.headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.soft.text"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.soft.button_headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.soft.button_text"),
                        surface, panel, inset, slot, slotBorder, buttonPrimary, buttonSecondary, border);
                case 2 -> new PreviewPalette(
                        Component.translatable("ui.blxckoutfx.config.preview.preset.balanced.label"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.balanced.headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.balanced.text"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.balanced.button_headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.balanced.button_text"),
                        surface, panel, inset, slot, slotBorder, buttonPrimary, buttonSecondary, border);
                case 3 -> new PreviewPalette(
                        Component.translatable("ui.blxckoutfx.config.preview.preset.dark.label"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.dark.headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.dark.text"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.dark.button_headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.dark.button_text"),
                        surface, panel, inset, slot, slotBorder, buttonPrimary, buttonSecondary, border);
                default -> new PreviewPalette(
                        Component.translatable("ui.blxckoutfx.config.preview.preset.blxckout.label"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.blxckout.headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.blxckout.text"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.blxckout.button_headline"),
                        Component.translatable("ui.blxckoutfx.config.preview.preset.blxckout.button_text"),
                        surface, panel, inset, slot, slotBorder, buttonPrimary, buttonSecondary, border);
            };
        }

        /**
         * Only the low byte of baseGray is read and scaled by (1 - normalized × strength), then
         * written to all three channels with full alpha.
         */
        private static int shade(int baseGray, float normalized, float strength) {
            int channel = baseGray & 0xFF;
            // The value is clamped to [5, 255], so no shade goes fully black. For example, the
            // surface 0x12 = 18 at preset 4 gives 18 × 0.38 = 6.84, which rounds to 7.
            int value = Math.max(5, Math.min(255, Math.round(channel * (1.0F - normalized * strength))));
            return 0xFF000000 | value << 16 | value << 8 | value;
        }
    }
}
