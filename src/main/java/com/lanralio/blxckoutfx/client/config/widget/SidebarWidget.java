/*
 * Draws the left sidebar of the config screen: a name block, a one-line search field, a scrolling
 * list of categories grouped under headers, and three footer link icons. render, mouseClicked and
 * mouseScrolled each compute the same positions on their own, so the search field sits at y + 54
 * and the list band runs from y + 90 to 48 pixels above the bottom in all three. Typed text,
 * focus, selection bounds and scroll offset are widget state. Category choices, search edits and
 * footer clicks go out through the callbacks passed to the constructor.
 */
package com.lanralio.blxckoutfx.client.config.widget;

import com.lanralio.blxckoutfx.client.config.BlxckoutFXConfigScreen;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderPipelines;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class SidebarWidget {
    /**
     * Row heights used by the list loops in render, mouseClicked and mouseScrolled; each category
     * takes ITEM_HEIGHT plus 4 pixels of spacing, and each group header takes GROUP_HEIGHT.
     */
    private static final int SEARCH_HEIGHT = 22;
    private static final int ITEM_HEIGHT = 24;
    private static final int GROUP_HEIGHT = 16;
    private static final int ICON_SLOT = 12;
    private static final int FOOTER_ICON_SIZE = 24;
    private static final int FOOTER_ICON_DRAW_SIZE = 20;
    private static final Identifier SEARCH_ICON = Identifier.fromNamespaceAndPath("blxckoutfx", "textures/gui/search_icon.png");
    private static final Identifier DISCORD_ICON = Identifier.fromNamespaceAndPath("blxckoutfx", "textures/gui/discord.png");
    private static final Identifier CURSEFORGE_ICON = Identifier.fromNamespaceAndPath("blxckoutfx", "textures/gui/curseforge.png");
    private static final Identifier MODRINTH_ICON = Identifier.fromNamespaceAndPath("blxckoutfx", "textures/gui/modrinth.png");

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final List<BlxckoutFXConfigScreen.Category> categories;
    private final Consumer<BlxckoutFXConfigScreen.Category> onSelected;
    private final Consumer<String> onSearchChanged;
    private final Runnable onDiscordPressed;
    private final Runnable onCurseforgePressed;
    private final Runnable onModrinthPressed;

    /**
     * Compared by reference in renderCategory, so the highlight follows this exact instance.
     */
    private BlxckoutFXConfigScreen.Category selected;
    private String search = "";
    private boolean searchFocused;
    /**
     * Character indexes into search; a selection exists only while the two differ, and the helpers
     * below otherwise keep both at 0 or at the text length.
     */
    private int searchSelectionStart;
    private int searchSelectionEnd;
    /**
     * Pixels the category list is shifted up, kept within 0 and the overflow by mouseScrolled and
     * reset to 0 whenever the query changes.
     */
    private int scroll;

    public SidebarWidget(
            int x,
            int y,
            int width,
            int height,
            List<BlxckoutFXConfigScreen.Category> categories,
            BlxckoutFXConfigScreen.Category selected,
            Consumer<BlxckoutFXConfigScreen.Category> onSelected,
            Consumer<String> onSearchChanged,
            Runnable onDiscordPressed,
            Runnable onCurseforgePressed,
            Runnable onModrinthPressed
    ) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.categories = categories;
        this.selected = selected;
        this.onSelected = onSelected;
        this.onSearchChanged = onSearchChanged;
        this.onDiscordPressed = onDiscordPressed;
        this.onCurseforgePressed = onCurseforgePressed;
        this.onModrinthPressed = onModrinthPressed;
    }

    /**
     * Changes only the highlight; onSelected is not called.
     */
    public void setSelected(BlxckoutFXConfigScreen.Category selected) {
        this.selected = selected;
    }

    /**
     * Fixed offsets place the name block at y + 14, the search field 40 pixels below it at y + 54,
     * and the list 14 pixels under the field at y + 90; mouseClicked and mouseScrolled use the
     * same values, so all three must change together.
     */
    public void render(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY) {
        int pad = 12;
        int profileY = this.y + 14;
        graphics.fill(this.x + pad, profileY, this.x + pad + 24, profileY + 24, 0xff181818);
        graphics.fill(this.x + pad + 2, profileY + 2, this.x + pad + 22, profileY + 22, 0xff090909);
        graphics.text(font, Component.literal("B"), this.x + pad + 9, profileY + 8, 0xffcacaca, false);
        graphics.text(font, Component.literal("BlxckoutFX"), this.x + pad + 32, profileY + 3, BlxckoutFXConfigScreen.textColor(), false);
        graphics.text(font, Component.literal("by Nyxfield"), this.x + pad + 32, profileY + 15, BlxckoutFXConfigScreen.mutedTextColor(), false);

        int searchY = profileY + 40;
        int searchX = this.x + pad;
        int searchW = this.width - pad * 2;
        int searchColor = this.searchFocused ? 0xff181818 : 0xff101010;
        int searchBorderColor = this.searchFocused ? 0xff6f6f6f : BlxckoutFXConfigScreen.borderColor();
        graphics.fill(searchX, searchY, searchX + searchW, searchY + SEARCH_HEIGHT, searchColor);
        graphics.fill(searchX, searchY, searchX + searchW, searchY + 1, searchBorderColor);
        graphics.fill(searchX, searchY + SEARCH_HEIGHT - 1, searchX + searchW, searchY + SEARCH_HEIGHT, searchBorderColor);
        graphics.fill(searchX, searchY, searchX + 1, searchY + SEARCH_HEIGHT, searchBorderColor);
        graphics.fill(searchX + searchW - 1, searchY, searchX + searchW, searchY + SEARCH_HEIGHT, searchBorderColor);
        graphics.blit(BlxckoutFXRenderPipelines.CONTENT_ICON_TEXTURED, SEARCH_ICON, searchX + 5, searchY + 5, 0.0F, 0.0F, 12, 12, 8, 8, 8, 8);
        // The placeholder shows only while the query is empty and the field is unfocused, so
        // focusing an empty field shows just the caret.
        boolean showPlaceholder = this.search.isEmpty() && !this.searchFocused;
        String visibleText = showPlaceholder ? Component.translatable("ui.blxckoutfx.config.search_placeholder").getString() : this.search;
        int queryColor = showPlaceholder ? BlxckoutFXConfigScreen.mutedTextColor() : BlxckoutFXConfigScreen.textColor();
        if (!visibleText.isEmpty()) {
            // The highlight is filled before the text is drawn so the characters stay visible on
            // top of it.
            if (this.searchFocused && hasSelection()) {
                int textX = searchX + 20;
                int selectionStartX = textX + font.width(this.search.substring(0, this.searchSelectionStart));
                int selectionEndX = textX + font.width(this.search.substring(0, this.searchSelectionEnd));
                graphics.fill(selectionStartX - 1, searchY + 4, selectionEndX + 1, searchY + 16, 0xff2f66d0);
            }
            graphics.text(font, Component.literal(visibleText), searchX + 20, searchY + 7, queryColor, false);
        }
        // The caret is drawn only without a selection, after the last character, because typing
        // and deletion here act only at the end of the query.
        if (this.searchFocused && !hasSelection() && isCaretVisible()) {
            int caretX = searchX + 20 + font.width(visibleText) + 1;
            graphics.fill(caretX, searchY + 5, caretX + 1, searchY + 15, 0xffe5e5e5);
        }

        // Rows are clipped between 14 pixels below the search field and 48 pixels above the
        // bottom, which leaves room for the footer at 38 pixels above the bottom.
        int listTop = searchY + SEARCH_HEIGHT + 14;
        int listBottom = this.y + this.height - 48;
        graphics.enableScissor(this.x, listTop, this.x + this.width, listBottom);
        int rowY = listTop - this.scroll;
        String activeGroup = null;
        // A header is emitted whenever a category's group label differs from the previous
        // category's, so a group that appears in two separate runs in the list gets two headers.
        for (BlxckoutFXConfigScreen.Category category : categories) {
            String groupLabel = category.group().getString();
            if (!groupLabel.equals(activeGroup)) {
                activeGroup = groupLabel;
                if (rowY + GROUP_HEIGHT >= listTop && rowY <= listBottom) {
                    graphics.text(font, ConfigTextLayout.ellipsize(font, category.group(), this.width - 24), this.x + 12, rowY + 4, BlxckoutFXConfigScreen.mutedTextColor(), false);
                }
                rowY += GROUP_HEIGHT;
            }
            if (rowY + ITEM_HEIGHT >= listTop && rowY <= listBottom) {
                renderCategory(graphics, font, mouseX, mouseY, category, this.x + 8, rowY, this.width - 16);
            }
            // Each category uses 28 pixels whether drawn or not, so hidden rows still push later
            // rows down.
            rowY += ITEM_HEIGHT + 4;
        }
        graphics.disableScissor();

        // The three 24-pixel icons with 8-pixel gaps are 88 pixels wide and centered; with width
        // 160 they start at x + 36, x + 68 and x + 100.
        int footerY = this.y + this.height - 38;
        int footerGap = 8;
        int footerGroupWidth = FOOTER_ICON_SIZE * 3 + footerGap * 2;
        int footerX = this.x + (this.width - footerGroupWidth) / 2;
        renderFooterIcon(graphics, font, DISCORD_ICON, footerX, footerY, mouseX, mouseY, Component.translatable("ui.blxckoutfx.sidebar.tooltip.discord"));
        renderFooterIcon(graphics, font, CURSEFORGE_ICON, footerX + FOOTER_ICON_SIZE + footerGap, footerY, mouseX, mouseY, Component.translatable("ui.blxckoutfx.sidebar.tooltip.curseforge"));
        renderFooterIcon(graphics, font, MODRINTH_ICON, footerX + (FOOTER_ICON_SIZE + footerGap) * 2, footerY, mouseX, mouseY, Component.translatable("ui.blxckoutfx.sidebar.tooltip.modrinth"));
    }

    private void renderCategory(GuiGraphicsExtractor graphics, Font font, int mouseX, int mouseY, BlxckoutFXConfigScreen.Category category, int rowX, int rowY, int rowW) {
        boolean isSelected = category == selected;
        // Hover uses the full row rectangle, with no check against the list band.
        boolean hover = inside(mouseX, mouseY, rowX, rowY, rowW, ITEM_HEIGHT);
        if (isSelected) {
            graphics.fill(rowX, rowY, rowX + rowW, rowY + ITEM_HEIGHT, 0xff171717);
            graphics.fill(rowX, rowY, rowX + 2, rowY + ITEM_HEIGHT, 0xff9d9d9d);
        } else if (hover) {
            graphics.fill(rowX, rowY, rowX + rowW, rowY + ITEM_HEIGHT, 0x88151515);
        }

        int iconX = rowX + 8;
        int iconY = rowY + 6;
        // The texture path is built from the category's iconId on every draw; the icon is scaled
        // into a 10x10 area inset by 1 pixel within the 12-pixel slot.
        Identifier iconTexture = Identifier.fromNamespaceAndPath("blxckoutfx", "textures/gui/" + category.iconId + ".png");
        // The ae2 icon ships as a large texture; every other icon is 16x16.
        int sourceSize = "ae2".equals(category.iconId) ? 1254 : 16;
        graphics.blit(BlxckoutFXRenderPipelines.CONTENT_ICON_TEXTURED, iconTexture, iconX + 1, iconY + 1, 0.0F, 0.0F, ICON_SLOT - 2, ICON_SLOT - 2, sourceSize, sourceSize, sourceSize, sourceSize);
        int color = isSelected ? BlxckoutFXConfigScreen.textColor() : 0xffcfcfcf;
        // Titles are cut to fit 30 pixels less than the row width, leaving space for the icon on
        // the left.
        graphics.text(font, ConfigTextLayout.ellipsize(font, category.title(), rowW - 30), rowX + 22, rowY + 8, color, false);
    }

    /**
     * Checks the search field first, then category rows, then footer icons, and returns true from
     * the first one hit; a click that hits nothing returns false.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int pad = 12;
        int searchY = this.y + 54;
        boolean clickedSearch = inside(mouseX, mouseY, this.x + pad, searchY, this.width - pad * 2, SEARCH_HEIGHT);
        // Any click sets focus to whether it hit the field, so clicking elsewhere unfocuses the
        // search and clears its selection.
        this.searchFocused = clickedSearch;
        if (clickedSearch) {
            collapseSelectionToEnd();
            return true;
        }
        clearSelection();
        int listTop = searchY + SEARCH_HEIGHT + 14;
        int listBottom = this.y + this.height - 48;
        int rowY = listTop - this.scroll;
        String activeGroup = null;
        // Walks categories with the same group-header spacing as render so each row's hit
        // rectangle matches where it was drawn.
        for (BlxckoutFXConfigScreen.Category category : categories) {
            String groupLabel = category.group().getString();
            if (!groupLabel.equals(activeGroup)) {
                activeGroup = groupLabel;
                rowY += GROUP_HEIGHT;
            }
            // Uses the same visibility test as render, and the click must fall inside the list
            // band, so neither rows scrolled outside it nor their clipped parts can be chosen.
            if (inside(mouseX, mouseY, this.x + 8, rowY, this.width - 16, ITEM_HEIGHT)
                    && rowY >= listTop - ITEM_HEIGHT
                    && rowY <= listBottom
                    && mouseY >= listTop && mouseY < listBottom) {
                // The highlight is updated before the callback runs, so the callback sees the new
                // choice already shown.
                this.selected = category;
                this.onSelected.accept(category);
                return true;
            }
            rowY += ITEM_HEIGHT + 4;
        }
        // Footer rectangles repeat render's centering math; they lie below listBottom, so the
        // mouseY test on rows keeps the two from overlapping.
        int footerY = this.y + this.height - 38;
        int footerGap = 8;
        int footerGroupWidth = FOOTER_ICON_SIZE * 3 + footerGap * 2;
        int footerX = this.x + (this.width - footerGroupWidth) / 2;
        if (inside(mouseX, mouseY, footerX, footerY, FOOTER_ICON_SIZE, FOOTER_ICON_SIZE)) {
            this.onDiscordPressed.run();
            return true;
        }
        if (inside(mouseX, mouseY, footerX + FOOTER_ICON_SIZE + footerGap, footerY, FOOTER_ICON_SIZE, FOOTER_ICON_SIZE)) {
            this.onCurseforgePressed.run();
            return true;
        }
        if (inside(mouseX, mouseY, footerX + (FOOTER_ICON_SIZE + footerGap) * 2, footerY, FOOTER_ICON_SIZE, FOOTER_ICON_SIZE)) {
            this.onModrinthPressed.run();
            return true;
        }
        return false;
    }

    /**
     * Uses y + 90 for the list top, the same band render computes from the search field position.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollY) {
        int listTop = this.y + 90;
        int listBottom = this.y + this.height - 48;
        if (!inside(mouseX, mouseY, this.x, listTop, this.width, listBottom - listTop)) {
            return false;
        }
        // Matches render's spacing: two groups with five categories total give 2*16 + 5*28 = 172
        // pixels.
        int contentHeight = 0;
        String activeGroup = null;
        for (BlxckoutFXConfigScreen.Category category : categories) {
            String groupLabel = category.group().getString();
            if (!groupLabel.equals(activeGroup)) {
                activeGroup = groupLabel;
                contentHeight += GROUP_HEIGHT;
            }
            contentHeight += ITEM_HEIGHT + 4;
        }
        int maxScroll = Math.max(0, contentHeight - (listBottom - listTop));
        // Each scroll unit moves 18 pixels, and the result is clamped so the list never scrolls
        // above its start or past its last row.
        this.scroll = clamp(this.scroll - (int) (scrollY * 18.0), 0, maxScroll);
        return true;
    }

    /**
     * Only handles keys while the search field is focused; otherwise it returns false so other
     * handlers can use the key.
     */
    public boolean keyPressed(int keyCode, int modifiers) {
        if (!this.searchFocused) {
            return false;
        }
        // With a selection, key code 259 or 261 empties the whole query and reports the change.
        if ((keyCode == 259 || keyCode == 261) && hasSelection()) {
            clearSearch();
            return true;
        }
        // Key code 259 removes the last character, since the caret is always at the end, then
        // resets scrolling and notifies onSearchChanged.
        if (keyCode == 259 && !this.search.isEmpty()) {
            this.search = this.search.substring(0, this.search.length() - 1);
            this.scroll = 0;
            collapseSelectionToEnd();
            this.onSearchChanged.accept(this.search);
            return true;
        }
        // Key code 256 drops focus but leaves the query text and the filter as they are.
        if (keyCode == 256) {
            this.searchFocused = false;
            clearSelection();
            return true;
        }
        return false;
    }

    /**
     * Control characters are ignored; any other character is appended to the query, or replaces
     * the whole query while a selection exists.
     */
    public boolean charTyped(char codePoint) {
        if (!this.searchFocused || Character.isISOControl(codePoint)) {
            return false;
        }
        if (hasSelection()) {
            this.search = Character.toString(codePoint);
        } else {
            this.search += codePoint;
        }
        // The list is scrolled back to the top because the changed query can shorten it below the
        // old offset.
        this.scroll = 0;
        collapseSelectionToEnd();
        this.onSearchChanged.accept(this.search);
        return true;
    }

    /**
     * Draws one footer button: a darker box, brighter with a 1-pixel border when hovered, the icon
     * inset 2 pixels so the 20-pixel image is centered in 24, and a tooltip while the mouse is
     * over it.
     */
    private void renderFooterIcon(GuiGraphicsExtractor graphics, Font font, Identifier texture, int x, int y, int mouseX, int mouseY, Component tooltip) {
        boolean hover = inside(mouseX, mouseY, x, y, FOOTER_ICON_SIZE, FOOTER_ICON_SIZE);
        graphics.fill(x, y, x + FOOTER_ICON_SIZE, y + FOOTER_ICON_SIZE, hover ? 0xff232323 : 0xff111111);
        if (hover) {
            graphics.fill(x, y, x + FOOTER_ICON_SIZE, y + 1, 0xff5a5a5a);
            graphics.fill(x, y, x + 1, y + FOOTER_ICON_SIZE, 0xff5a5a5a);
            graphics.fill(x + FOOTER_ICON_SIZE - 1, y, x + FOOTER_ICON_SIZE, y + FOOTER_ICON_SIZE, 0xff5a5a5a);
            graphics.fill(x, y + FOOTER_ICON_SIZE - 1, x + FOOTER_ICON_SIZE, y + FOOTER_ICON_SIZE, 0xff5a5a5a);
        }
        // Darkening is suppressed only for the two textures named here; the finally block turns it
        // back on even if blit throws, so later draws are not left undarkened.
        boolean skipDarkening = texture.equals(CURSEFORGE_ICON) || texture.equals(MODRINTH_ICON);
        if (skipDarkening) {
            BlxckoutFXRenderContext.suppressTextureDarkening();
        }
        try {
            graphics.blit(BlxckoutFXRenderPipelines.CONTENT_ICON_TEXTURED, texture, x + 2, y + 2, 0.0F, 0.0F, FOOTER_ICON_DRAW_SIZE, FOOTER_ICON_DRAW_SIZE, FOOTER_ICON_DRAW_SIZE, FOOTER_ICON_DRAW_SIZE, FOOTER_ICON_DRAW_SIZE, FOOTER_ICON_DRAW_SIZE);
        } finally {
            if (skipDarkening) {
                BlxckoutFXRenderContext.allowTextureDarkening();
            }
        }
        if (hover) {
            // Requests the tooltip for the next frame at the icon's top-left corner.
            graphics.setTooltipForNextFrame(font, tooltip, x, y);
        }
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Empties the query, scroll and selection together and reports the empty string, so the
     * listener shows the full category list again.
     */
    private void clearSearch() {
        this.search = "";
        this.scroll = 0;
        clearSelection();
        this.onSearchChanged.accept(this.search);
    }

    /**
     * Selects the whole query, from 0 to its length; on an empty query start equals end, so
     * hasSelection stays false.
     */
    private void selectAllSearch() {
        this.searchSelectionStart = 0;
        this.searchSelectionEnd = this.search.length();
    }

    private void clearSelection() {
        this.searchSelectionStart = 0;
        this.searchSelectionEnd = 0;
    }

    /**
     * Puts both bounds at the end of the query, which removes any selection and matches where the
     * caret is drawn.
     */
    private void collapseSelectionToEnd() {
        int end = this.search.length();
        this.searchSelectionStart = end;
        this.searchSelectionEnd = end;
    }

    private boolean hasSelection() {
        return this.searchSelectionStart != this.searchSelectionEnd;
    }

    private static boolean isCaretVisible() {
        // Switches every 500 milliseconds of wall-clock time, so the caret is visible for half of
        // each second.
        return (System.currentTimeMillis() / 500L) % 2L == 0L;
    }
}
