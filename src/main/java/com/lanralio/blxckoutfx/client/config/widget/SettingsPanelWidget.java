/*
 * Lays out and draws the right-hand settings panel for one category: an optional warning box, a
 * wrapped title and description, a dashed divider, then a vertically scrolling list of SettingRow
 * objects with a scrollbar. layout() computes the header geometry from the current texts and font,
 * and render, mouseClicked and mouseScrolled all call it so that drawn and hit-tested positions
 * agree. The scroll offset and row list are shared state; setCategory or setCategoryWithWarning
 * replaces both and resets scrolling. Mouse events are passed on to the rows, which receive their
 * position and width at call time.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class SettingsPanelWidget {
    /**
     * Pixel offsets read by both render() and layout(); changing one moves the drawn header and
     * the list's hit-test area together.
     */
    private static final int PAD = 18;
    private static final int HEADER_Y = 16;
    private static final int LIST_BOTTOM_PADDING = 8;
    private static final int HEADER_GAP = 8;
    private static final int TITLE_DESC_GAP = 3;
    private static final int WARNING_PAD = 8;
    private static final int WARNING_GAP = 6;

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private Component title = Component.empty();
    private Component description = Component.empty();
    private Component warningTitle = Component.empty();
    private Component warningDescription = Component.empty();
    private boolean warningVisible;
    private List<SettingRow> rows = List.of();
    /**
     * Pixels the row list is shifted upward; mouseScrolled keeps it within 0 to content height
     * minus viewport height, and both category setters reset it to 0.
     */
    private int scroll;

    public SettingsPanelWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Null texts become empty components, the warning is hidden and cleared, and the rows are
     * copied into a new list so later changes to the caller's list do not reach the panel; a null
     * rows list makes the ArrayList constructor throw.
     */
    public void setCategory(Component title, Component description, List<SettingRow> rows) {
        this.title = title == null ? Component.empty() : title;
        this.description = description == null ? Component.empty() : description;
        this.warningVisible = false;
        this.warningTitle = Component.empty();
        this.warningDescription = Component.empty();
        this.rows = new ArrayList<>(rows);
        this.scroll = 0;
    }

    /**
     * Same as setCategory, but turns the warning box on; while it is visible, render also draws a
     * dimming layer over the list.
     */
    public void setCategoryWithWarning(Component title, Component description, Component warningTitle, Component warningDescription, List<SettingRow> rows) {
        this.title = title == null ? Component.empty() : title;
        this.description = description == null ? Component.empty() : description;
        this.warningVisible = true;
        this.warningTitle = warningTitle == null ? Component.empty() : warningTitle;
        this.warningDescription = warningDescription == null ? Component.empty() : warningDescription;
        this.rows = new ArrayList<>(rows);
        this.scroll = 0;
    }

    /**
     * Draws in order: warning box, header texts, divider, clipped rows, unclipped row overlays,
     * warning dim layer, then the scrollbar, so later steps paint over earlier ones.
     */
    public void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        PanelLayout layout = layout(font);

        int headerY = this.y + HEADER_Y;

        // The box height comes from layout(), and headerY is then moved past it by warningHeight
        // plus HEADER_GAP, which matches the headerStartY that layout() uses for listTop.
        if (warningVisible) {
            int warningTextW = layout.headerWidth;
            int warningHeight = layout.warningHeight;
            graphics.fill(this.x + PAD, headerY, this.x + this.width - PAD, headerY + warningHeight,
                    0x66101010);
            graphics.fill(this.x + PAD, headerY, this.x + this.width - PAD, headerY + 1, 0x66C94040);

            int warningTextX = this.x + PAD;
            int warningTextY = headerY + WARNING_PAD;
            ConfigTextLayout.drawWrapped(
                    graphics,
                    font,
                    warningTitle,
                    warningTextX,
                    warningTextY,
                    warningTextW,
                    0xFFFF5555);
            // The description starts below the wrapped title height plus WARNING_GAP; an empty
            // description draws nothing.
            int warningDescY = warningTextY + ConfigTextLayout.wrappedHeight(font, warningTitle, warningTextW) + WARNING_GAP;
            ConfigTextLayout.drawWrapped(
                    graphics,
                    font,
                    warningDescription,
                    warningTextX,
                    warningDescY,
                    warningTextW,
                    BlxckoutFXConfigScreen.mutedTextColor());

            headerY += warningHeight + HEADER_GAP;
        }

        ConfigTextLayout.drawWrapped(graphics, font, title, this.x + PAD, headerY, layout.headerWidth, BlxckoutFXConfigScreen.textColor());
        int titleHeight = ConfigTextLayout.wrappedHeight(font, title, layout.headerWidth);

        int descriptionY = headerY + titleHeight + TITLE_DESC_GAP;
        ConfigTextLayout.drawWrapped(graphics, font, description, this.x + PAD, descriptionY, layout.headerWidth, BlxckoutFXConfigScreen.mutedTextColor());
        int descriptionHeight = ConfigTextLayout.wrappedHeight(font, description, layout.headerWidth);

        // As in layout(), an empty description drops the title/description gap.
        int dividerY = descriptionY - (descriptionHeight > 0 ? 0 : TITLE_DESC_GAP) + descriptionHeight + HEADER_GAP;
        drawDashedDivider(graphics, this.x + PAD, this.x + this.width - PAD, dividerY);

        // Taken from layout() rather than from dividerY here, so the drawn list starts where
        // mouseClicked and mouseScrolled expect it.
        int listTop = layout.listTop;
        int listBottom = this.y + this.height - LIST_BOTTOM_PADDING;
        int listX = this.x + PAD;
        int listW = layout.listWidth;

        // The scissor clips rows that are partly above or below the list band to its edges.
        graphics.enableScissor(listX, listTop, listX + listW, listBottom);
        int rowY = listTop - this.scroll;
        for (SettingRow row : rows) {
            int rowH = row.getHeight(font, listW);
            // Rows entirely outside the band are skipped, but rowY still advances by their height,
            // so later rows keep correct positions.
            if (rowY + rowH >= listTop && rowY <= listBottom) {
                row.render(graphics, font, mouseX, mouseY, listX, rowY, listW);
            }
            rowY += rowH;
        }
        graphics.disableScissor();

        // Overlays are drawn after the scissor is disabled, so they can extend beyond the list
        // band and sit above every row.
        for (SettingRow row : rows) {
            row.renderOverlay(graphics, font, mouseX, mouseY);
        }

        // Drawn after rows and overlays, so it covers them inside the list band while the warning
        // is shown.
        if (warningVisible) {
            graphics.fill(listX, listTop, listX + listW, listBottom, 0x55080808);
            graphics.fill(listX, listTop, listX + listW, listTop + 1, 0x77FF5555);
        }

        // The scrollbar appears only when the rows overflow the viewport; layout() keeps the
        // viewport at least 1 pixel high, so contentHeight is positive whenever this branch runs.
        int contentHeight = getContentHeight(font, listW);
        int viewportHeight = listBottom - listTop;
        if (contentHeight > viewportHeight) {
            int barX = this.x + this.width - 10;
            int barY = listTop;
            int barH = viewportHeight;
            // For a viewport of 200 and content of 400, thumbH is max(18, 200*200/400) = 100; at
            // scroll 100 of a maximum 200, thumbY is barY + 100*100/200 = barY + 50.
            int thumbH = Math.max(18, barH * viewportHeight / contentHeight);
            int thumbY = barY + this.scroll * (barH - thumbH) / Math.max(1, contentHeight - viewportHeight);
            graphics.fill(barX, barY, barX + 2, barY + barH, 0x550B0B0B);
            graphics.fill(barX, thumbY, barX + 2, thumbY + thumbH, 0xff6a6a6a);
        }
    }

    /**
     * Takes the font from the Minecraft instance because none is passed in. The hit area spans the
     * full panel width and the list band, and any click inside it returns true even when no row
     * handles it.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        PanelLayout layout = layout(Minecraft.getInstance().font);
        int listTop = layout.listTop;
        int listBottom = this.y + this.height - LIST_BOTTOM_PADDING;
        if (!inside(mouseX, mouseY, this.x, listTop, this.width, listBottom - listTop)) {
            return false;
        }
        int rowY = listTop - this.scroll;
        int listX = this.x + PAD;
        int listW = layout.listWidth;
        for (SettingRow row : rows) {
            int rowH = row.getHeight(Minecraft.getInstance().font, listW);
            // The same visibility test as render: a hidden row's control keeps stale bounds.
            if (rowY + rowH >= listTop && rowY <= listBottom && row.mouseClicked(mouseX, mouseY, button, listX, rowY, listW)) {
                return true;
            }
            rowY += rowH;
        }
        return true;
    }

    /**
     * Offers the drag to each row in order with no position or visibility test, and stops at the
     * first row that returns true.
     */
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        for (SettingRow row : rows) {
            if (row.mouseDragged(mouseX, mouseY, button, dragX, dragY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every row receives the release, with no early stop, so any row holding drag state can end
     * it.
     */
    public void mouseReleased(double mouseX, double mouseY, int button) {
        for (SettingRow row : rows) {
            row.mouseReleased(mouseX, mouseY, button);
        }
    }

    /**
     * Each scroll unit moves 22 pixels: with content 500 and viewport 300 the maximum is 200, and
     * scrollY = -1 raises scroll from 0 to 22.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        PanelLayout layout = layout(Minecraft.getInstance().font);
        int listTop = layout.listTop;
        int listBottom = this.y + this.height - LIST_BOTTOM_PADDING;
        if (!inside(mouseX, mouseY, this.x, listTop, this.width, listBottom - listTop)) {
            return false;
        }
        int maxScroll = Math.max(0, getContentHeight(Minecraft.getInstance().font, layout.listWidth) - (listBottom - listTop));
        this.scroll = clamp(this.scroll - (int) (scrollY * 22.0), 0, maxScroll);
        return true;
    }

    private int getContentHeight(Font font, int listWidth) {
        int contentHeight = 0;
        for (SettingRow row : rows) {
            contentHeight += row.getHeight(font, listWidth);
        }
        return contentHeight;
    }

    /**
     * Recomputes the header geometry from the current texts. For example, at y = 0 with no
     * warning, a 9-pixel title and an 18-pixel description, dividerY is 16+9+3+18+8 = 54 and
     * listTop is 62.
     */
    private PanelLayout layout(Font font) {
        int headerWidth = this.width - PAD * 2;

        int warningHeight = 0;
        if (warningVisible) {
            int warningTextHeight = ConfigTextLayout.wrappedHeight(font, warningTitle, headerWidth);
            int warningDescHeight = ConfigTextLayout.wrappedHeight(font, warningDescription, headerWidth);
            // Padding sits above and below the texts, and the gap is added only when the
            // description has height, so an empty description leaves no trailing space.
            warningHeight = WARNING_PAD + warningTextHeight + (warningDescHeight > 0 ? WARNING_GAP : 0) + warningDescHeight + WARNING_PAD;
        }

        int headerStartY = HEADER_Y + warningHeight + (warningVisible ? HEADER_GAP : 0);
        int titleHeight = ConfigTextLayout.wrappedHeight(font, this.title, headerWidth);
        int descriptionHeight = ConfigTextLayout.wrappedHeight(font, this.description, headerWidth);
        int dividerY = this.y + headerStartY + titleHeight + (descriptionHeight > 0 ? TITLE_DESC_GAP : 0) + descriptionHeight + HEADER_GAP;
        // Capping listTop at one pixel above listBottom keeps the viewport height at least 1 even
        // when a tall header would otherwise push the list past the panel.
        int listTop = Math.min(dividerY + HEADER_GAP, this.y + this.height - LIST_BOTTOM_PADDING - 1);

        int listWidth = headerWidth;

        return new PanelLayout(headerWidth, warningHeight, dividerY, listTop, listWidth);
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static void drawDashedDivider(GuiGraphicsExtractor graphics, int x1, int x2, int y) {
        // Draws 4-pixel dashes every 8 pixels; Math.min trims the last dash so it stops at x2.
        for (int x = x1; x < x2; x += 8) {
            graphics.fill(x, y, Math.min(x + 4, x2), y + 1, 0x66373737);
        }
    }

    /**
     * Geometry from a single layout() pass, computed again on every render and input call rather
     * than stored.
     */
    private record PanelLayout(int headerWidth, int warningHeight, int dividerY, int listTop, int listWidth) {}
}
