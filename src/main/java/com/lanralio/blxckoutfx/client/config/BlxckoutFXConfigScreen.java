/*
 * Builds and runs the mod's client settings screen, with a category sidebar, a scrolling settings
 * panel and a Done/Cancel footer, all drawn inside one centred panel. init reads every value from
 * BlxckoutFXClientConfig into screen fields, lays out the widgets and calls rebuildRows. Each
 * control's callback updates both the screen field and the config right away, so the panel shows
 * the current value after each rebuild. Rows come from per-category RowSpec lists, which are
 * either shown for the selected category or filtered across all categories by the sidebar's search
 * text. Cancel restores the snapshot taken when the screen was constructed.
 */
package com.lanralio.blxckoutfx.client.config;

import com.lanralio.blxckoutfx.client.config.widget.ButtonWidget;
import com.lanralio.blxckoutfx.client.config.widget.ControlWidget;
import com.lanralio.blxckoutfx.client.config.widget.DropdownWidget;
import com.lanralio.blxckoutfx.client.config.widget.PresetPreviewWidget;
import com.lanralio.blxckoutfx.client.config.widget.SettingRow;
import com.lanralio.blxckoutfx.client.config.widget.SettingsPanelWidget;
import com.lanralio.blxckoutfx.client.config.widget.SidebarWidget;
import com.lanralio.blxckoutfx.client.config.widget.ToggleWidget;
import com.lanralio.blxckoutfx.platform.BlxckoutFXPlatform;

import java.awt.Desktop;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;

/**
 * Config screen with a category sidebar, a settings panel and a Done/Cancel footer. The controls
 * write the config as they change; Done calls saveCurrentValues, and Cancel puts back the values
 * the screen opened with.
 */
public class BlxckoutFXConfigScreen extends Screen {
    private static final int PANEL_COLOR = 0xF0060606;
    private static final int SIDEBAR_COLOR = 0xF00A0A0A;
    private static final int CONTENT_COLOR = 0xE0101010;
    private static final int BORDER_COLOR = 0xFF232323;
    private static final int TEXT_COLOR = 0xFFF1F1F1;
    private static final int MUTED_TEXT_COLOR = 0xFF8E8E8E;
    private static final int ACCENT_COLOR = 0xFF4A4A4A;

    private static final String MOD_DISCORD_URL = "https://chat.example/invite";
    private static final String MOD_CURSEFORGE_URL = "https://downloads.example/project";
    private static final String MOD_MODRINTH_URL = "https://mirror.example/project";

    private final Screen parent;
    private SidebarWidget sidebar;
    private SettingsPanelWidget settingsPanel;
    private PresetPreviewWidget presetPreviewWidget;
    private ButtonWidget doneButton;
    private ButtonWidget cancelButton;
    /**
     * Runs as a field initializer, before the constructor body, so the snapshot holds the config
     * as it was when the screen was created. cancelAndClose restores it; re-running init does not
     * refresh it.
     */
    private final Properties openedValues = BlxckoutFXClientConfig.load().snapshot();

    private BlxckoutFXClientConfig config;
    /**
     * Overwritten in init from the stored last category. It changes when a sidebar entry or the
     * Overview preset button is clicked.
     */
    private Category selectedCategory = Category.OVERVIEW;
    private boolean darkModeEnabled;
    private boolean inventoryButtonEnabled;
    private boolean inventoryButtonLocked;
    private int presetIndex;
    private BlxckoutFXClientConfig.Ae2ThemeMode ae2ThemeMode;
    private BlxckoutFXClientConfig.InventoryButtonPreset inventoryButtonPreset;
    private BlxckoutFXClientConfig.InventoryButtonStyle inventoryButtonStyle;
    /**
     * Empty means category view. Any non-blank text switches rebuildRows to search mode.
     */
    private String searchQuery = "";
    private int rootX;
    private int rootY;
    private int rootW;
    private int rootH;
    private int sidebarW;

    public BlxckoutFXConfigScreen(Screen parent) {
        super(Component.translatable("ui.blxckoutfx.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        clearWidgets();

        // init runs again when the window is resized, so every field is re-read from load() rather
        // than kept from the previous layout.
        this.config = BlxckoutFXClientConfig.load();
        this.selectedCategory = Category.fromConfigValue(this.config.getLastConfigCategory());
        this.darkModeEnabled = this.config.isDarkModeEnabled();
        this.inventoryButtonEnabled = this.config.isInventoryButtonEnabled();
        this.inventoryButtonLocked = this.config.isInventoryButtonLocked();
        // The stored index is clamped to 0..4 so the preset dropdown and presetLabel never see an
        // index outside their five options.
        this.presetIndex = clampPresetIndex(this.config.getPresetIndex());
        this.ae2ThemeMode = this.config.getAe2ThemeMode();
        this.inventoryButtonPreset = this.config.getInventoryButtonPreset();
        this.inventoryButtonStyle = this.config.getInventoryButtonStyle();

        // The panel is capped at 810x468 and otherwise keeps a 44px side and 38px top/bottom
        // margin. Example: a 960x540 window gives rootW 810, rootH 464, rootX 75 and rootY 38.
        this.rootW = Math.min(810, this.width - 88);
        this.rootH = Math.min(468, this.height - 76);
        this.rootX = (this.width - this.rootW) / 2;
        this.rootY = (this.height - this.rootH) / 2;
        // A quarter of the panel width, held between 188 and 212. For rootW 810 that is 202,
        // leaving a 608px wide content area.
        this.sidebarW = Math.min(212, Math.max(188, this.rootW / 4));
        int footerH = 30;

        int contentX = this.rootX + this.sidebarW;
        int contentY = this.rootY;
        int contentW = this.rootW - this.sidebarW;
        // The content area stops above the 30px footer, so scrolled rows never cover the Done and
        // Cancel buttons.
        int contentH = this.rootH - footerH;

        this.sidebar = new SidebarWidget(
                this.rootX,
                this.rootY,
                this.sidebarW,
                this.rootH,
                List.of(Category.values()),
                this.selectedCategory,
                category -> {
                    // Picking a category stores it in the config straight away, which is why
                    // cancelAndClose keeps it.
                    this.selectedCategory = category;
                    this.config.setLastConfigCategory(category.name());
                    rebuildRows();
                },
                search -> {
                    // Each change in the search box rebuilds the panel at once. A blank query
                    // falls back to the selected category.
                    this.searchQuery = search;
                    rebuildRows();
                },
                () -> openUrl(MOD_DISCORD_URL),
                () -> openUrl(MOD_CURSEFORGE_URL),
                () -> openUrl(MOD_MODRINTH_URL)
        );
        this.settingsPanel = new SettingsPanelWidget(contentX, contentY, contentW, contentH);
        // Created only once per screen instance, so it survives re-running init. Its supplier
        // reads presetIndex live, so the preview follows the dropdown without being rebuilt.
        if (this.presetPreviewWidget == null) {
            this.presetPreviewWidget = new PresetPreviewWidget(() -> this.presetIndex);
        }

        // Buttons are 16px tall and end 7px above the panel's bottom edge. Done ends 12px from the
        // right edge and Cancel sits 6px to its left.
        int buttonY = this.rootY + this.rootH - 23;
        this.doneButton = new ButtonWidget(
                this.rootX + this.rootW - 76,
                buttonY,
                64,
                16,
                Component.translatable("ui.blxckoutfx.config.done"),
                this::saveAndClose
        );
        this.cancelButton = new ButtonWidget(
                this.rootX + this.rootW - 146,
                buttonY,
                64,
                16,
                Component.translatable("ui.blxckoutfx.config.cancel"),
                this::cancelAndClose
        );

        // Runs after the sidebar and panel exist, so the panel's first content matches the
        // restored category.
        rebuildRows();
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
        // Dims the whole game view behind the panel before the panel layers are drawn.
        graphics.fill(0, 0, this.width, this.height, 0xCC000000);
        graphics.fill(this.rootX, this.rootY, this.rootX + this.rootW, this.rootY + this.rootH, PANEL_COLOR);
        graphics.fill(this.rootX, this.rootY, this.rootX + this.rootW, this.rootY + 1, BORDER_COLOR);
        graphics.fill(this.rootX, this.rootY + this.rootH - 1, this.rootX + this.rootW, this.rootY + this.rootH, BORDER_COLOR);
        graphics.fill(this.rootX, this.rootY, this.rootX + 1, this.rootY + this.rootH, BORDER_COLOR);
        graphics.fill(this.rootX + this.rootW - 1, this.rootY, this.rootX + this.rootW, this.rootY + this.rootH, BORDER_COLOR);

        // The content background stops at rootH - 30, where the one-pixel footer separator is
        // drawn below.
        graphics.fill(this.rootX + this.sidebarW, this.rootY + 1, this.rootX + this.rootW - 1, this.rootY + this.rootH - 30, CONTENT_COLOR);
        // The fills stay inside the outer border. The sidebar's own right-edge border is drawn
        // next, so it stays on top.
        graphics.fill(this.rootX + 1, this.rootY + 1, this.rootX + this.sidebarW, this.rootY + this.rootH - 1, SIDEBAR_COLOR);
        graphics.fill(this.rootX + this.sidebarW - 1, this.rootY, this.rootX + this.sidebarW, this.rootY + this.rootH, BORDER_COLOR);
        graphics.fill(this.rootX + this.sidebarW, this.rootY + this.rootH - 30, this.rootX + this.rootW, this.rootY + this.rootH - 29, BORDER_COLOR);

        // Widgets are drawn after all background fills so they sit on top of them.
        this.sidebar.render(graphics, this.font, mouseX, mouseY);
        this.settingsPanel.render(graphics, this.font, mouseX, mouseY);
        this.cancelButton.render(graphics, this.font, mouseX, mouseY);
        this.doneButton.render(graphics, this.font, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
        // Handlers are tried in order, and the first one that consumes the click stops the rest.
        // The sidebar and the buttons take only the left button, while the settings panel also
        // takes the right button.
        if (event.button() == 0 && this.sidebar.mouseClicked(event.x(), event.y(), event.button())) {
            return true;
        }
        if ((event.button() == 0 || event.button() == 1) && this.settingsPanel.mouseClicked(event.x(), event.y(), event.button())) {
            return true;
        }
        if (event.button() == 0 && (this.cancelButton.mouseClicked(event.x(), event.y(), event.button()) || this.doneButton.mouseClicked(event.x(), event.y(), event.button()))) {
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(final double mouseX, final double mouseY, final double scrollX, final double scrollY) {
        // The sidebar gets the first chance at the scroll. Only the vertical amount is passed to
        // the widgets.
        if (this.sidebar.mouseScrolled(mouseX, mouseY, scrollY)) {
            return true;
        }
        if (this.settingsPanel.mouseScrolled(mouseX, mouseY, scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(final KeyEvent event) {
        // Only the key code is passed to the sidebar, with modifiers as 0. Keys it does not use,
        // such as Escape, go on to Screen.
        return this.sidebar.keyPressed(event.key(), 0) || super.keyPressed(event);
    }

    @Override
    public boolean charTyped(final CharacterEvent event) {
        // Typed characters go to the sidebar's search box; anything it does not consume falls
        // through to Screen.
        return this.sidebar.charTyped((char) event.codepoint()) || super.charTyped(event);
    }

    private void saveAndClose() {
        // Writes the screen fields into the config before returning to the parent screen.
        saveCurrentValues();
        Minecraft.getInstance().gui.setScreen(this.parent);
    }

    /**
     * The chosen category stays, as it does not wait for Done.
     */
    private void cancelAndClose() {
        // Puts back every value captured in openedValues, which undoes control changes that were
        // already written to the config.
        this.config.restore(this.openedValues);
        // Runs after restore because the snapshot's category would otherwise replace the one
        // chosen on this screen.
        this.config.setLastConfigCategory(this.selectedCategory.name());
        Minecraft.getInstance().gui.setScreen(this.parent);
    }

    private void saveCurrentValues() {
        // Writes each screen-held value back to the config in one pass, matching the fields that
        // init read.
        this.config.setLastConfigCategory(this.selectedCategory.name());
        this.config.setPresetIndex(this.presetIndex);
        this.config.setDarkModeEnabled(this.darkModeEnabled);
        this.config.setAe2ThemeMode(this.ae2ThemeMode);
        this.config.setInventoryButtonEnabled(this.inventoryButtonEnabled);
        this.config.setInventoryButtonLocked(this.inventoryButtonLocked);
        this.config.setInventoryButtonPreset(this.inventoryButtonPreset);
        this.config.setInventoryButtonStyle(this.inventoryButtonStyle);
    }

    private void rebuildRows() {
        // Returns early while there is no panel yet, before init has first created it.
        if (this.settingsPanel == null) {
            return;
        }
        if (!this.searchQuery.isBlank()) {
            rebuildSearchResults();
            return;
        }
        List<SettingRow> rows = new ArrayList<>();
        rows.addAll(buildRowsForCategory(this.selectedCategory));
        // The AE2 category is shown with an unsupported warning when the Fabric runtime is
        // detected. Its rows are still listed.
        if (this.selectedCategory == Category.AE2 && BlxckoutFXPlatform.isFabricRuntime()) {
            this.settingsPanel.setCategoryWithWarning(
                    this.selectedCategory.title(),
                    this.selectedCategory.description(),
                    Component.translatable("ui.blxckoutfx.config.warning.unsupported.title"),
                    Component.translatable("ui.blxckoutfx.config.warning.unsupported.description"),
                    rows
            );
        } else {
            // Category view is the only path that adds the preset preview, through
            // buildRowsForCategory.
            this.settingsPanel.setCategory(this.selectedCategory.title(), this.selectedCategory.description(), rows);
        }
    }

    private void rebuildSearchResults() {
        // Lowercased with Locale.ROOT, as contains does with each value, so matching ignores case
        // without locale-specific mappings. The query is not trimmed, so spaces in it must also
        // match.
        String needle = this.searchQuery.toLowerCase(Locale.ROOT);
        List<SettingRow> rows = new ArrayList<>();
        int matchCount = 0;

        for (Category category : Category.values()) {
            List<RowSpec> specs = buildSpecsForCategory(category);
            // When a category's own title, description, group or section text contains the query,
            // all of its rows are included, not just rows that match.
            boolean categoryMatches = contains(category.title().getString(), needle)
                    || contains(category.description().getString(), needle)
                    || contains(category.group().getString(), needle)
                    || contains(category.section().getString(), needle);

            List<RowSpec> matches = new ArrayList<>();
            for (RowSpec spec : specs) {
                if (categoryMatches || spec.matches(needle)) {
                    matches.add(spec);
                }
            }

            // A category with no matching rows is skipped, so its section header is not shown
            // either.
            if (matches.isEmpty()) {
                continue;
            }

            rows.add(SettingRow.section(category.section()));
            for (RowSpec spec : matches) {
                rows.add(spec.createRow());
                // Counts only setting rows, never section headers. Example: if only the inventory
                // button category's title matches, four rows and one header are added, and
                // matchCount is 4.
                matchCount++;
            }
        }

        // rows is empty only when no category matched, and a single placeholder row with no
        // control then explains that.
        if (rows.isEmpty()) {
            rows.add(SettingRow.section(Component.translatable("ui.blxckoutfx.config.search.results.section")));
            rows.add(new SettingRow(
                    Component.translatable("ui.blxckoutfx.config.search.no_matches.title"),
                    Component.translatable("ui.blxckoutfx.config.search.no_matches.description", this.searchQuery),
                    null
            ));
        }

        // Search results are always shown with setCategory, so the Fabric AE2 warning never
        // appears here.
        this.settingsPanel.setCategory(
                Component.translatable("ui.blxckoutfx.config.search.results.title"),
                Component.translatable("ui.blxckoutfx.config.search.results.description", matchCount, this.searchQuery),
                rows
        );
    }

    /**
     * Builds rows fresh on each call, and each control is created by its RowSpec factory then.
     */
    private List<SettingRow> buildRowsForCategory(Category category) {
        List<SettingRow> rows = new ArrayList<>();
        rows.add(SettingRow.section(category.section()));
        for (RowSpec spec : buildSpecsForCategory(category)) {
            rows.add(spec.createRow());
        }
        // The preview is added only in the Presets category view, after a section header, with a
        // 146px control height.
        if (category == Category.PRESETS) {
            rows.add(SettingRow.section(Component.translatable("ui.blxckoutfx.config.section.preview")));
            rows.add(SettingRow.controlOnlyLeftAligned(this.presetPreviewWidget, 146));
        }
        return rows;
    }

    private List<RowSpec> buildSpecsForCategory(Category category) {
        List<RowSpec> specs = new ArrayList<>();
        switch (category) {
            case OVERVIEW -> {
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.enable_dark_mode.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.enable_dark_mode.description"),
                        () -> new ToggleWidget(() -> this.darkModeEnabled, value -> {
                            this.darkModeEnabled = value;
                            this.config.setDarkModeEnabled(value);
                            // Re-reads presetIndex after the config write, so the screen shows
                            // whatever preset the config holds after the dark mode change.
                            this.presetIndex = this.config.getPresetIndex();
                            // Rebuilding recreates the preset button, whose label was fixed when
                            // it was made from presetIndex.
                            rebuildRows();
                        })
                ));
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.selected_preset.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.selected_preset.description"),
                        () -> new ButtonWidget(0, 0, 82, 16, presetLabel(this.presetIndex), () -> {
                            this.selectedCategory = Category.PRESETS;
                            this.sidebar.setSelected(this.selectedCategory);
                            this.config.setLastConfigCategory(this.selectedCategory.name());
                            rebuildRows();
                        })
                ));
            }
            case PRESETS -> {
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.preset.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.preset.description"),
                        () -> new DropdownWidget(presetOptions(), () -> this.presetIndex, index -> {
                            this.presetIndex = clampPresetIndex(index);
                            // Index 0 is the off preset, so it turns dark mode off and any other
                            // preset turns it on. Example: picking index 3 sets darkModeEnabled to
                            // true.
                            this.darkModeEnabled = this.presetIndex != 0;
                            this.config.setPresetIndex(this.presetIndex);
                            this.config.setDarkModeEnabled(this.darkModeEnabled);
                            // Rebuilding refreshes the rows after both the preset and the dark
                            // mode values change.
                            rebuildRows();
                        })
                ));
            }
            case INVENTORY_BUTTON -> {
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.inventory_button_enabled.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.inventory_button_enabled.description"),
                        () -> new ToggleWidget(() -> this.inventoryButtonEnabled, value -> {
                            this.inventoryButtonEnabled = value;
                            this.config.setInventoryButtonEnabled(value);
                        })
                ));
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.button_lock.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.button_lock.description"),
                        () -> new ToggleWidget(() -> this.inventoryButtonLocked, value -> {
                            this.inventoryButtonLocked = value;
                            this.config.setInventoryButtonLocked(value);
                        })
                ));
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.position_preset.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.position_preset.description"),
                        () -> new DropdownWidget(inventoryButtonPresetOptions(), () -> this.inventoryButtonPreset.ordinal(), index -> {
                            BlxckoutFXClientConfig.InventoryButtonPreset[] values = BlxckoutFXClientConfig.InventoryButtonPreset.values();
                            // Clamps the index into the enum range, so an out-of-range index picks
                            // the first or last constant instead of throwing.
                            this.inventoryButtonPreset = values[Math.max(0, Math.min(index, values.length - 1))];
                            this.config.setInventoryButtonPreset(this.inventoryButtonPreset);
                        })
                ));
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.button_style.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.button_style.description"),
                        () -> new DropdownWidget(inventoryButtonStyleOptions(), () -> this.inventoryButtonStyle == BlxckoutFXClientConfig.InventoryButtonStyle.Short ? 1 : 0, index -> {
                            // Index 1 gives Short, and any other index gives Classic.
                            this.inventoryButtonStyle = index == 1 ? BlxckoutFXClientConfig.InventoryButtonStyle.Short : BlxckoutFXClientConfig.InventoryButtonStyle.Classic;
                            this.config.setInventoryButtonStyle(this.inventoryButtonStyle);
                        })
                ));
            }
            case AE2 -> {
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.theme_mode.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.theme_mode.description"),
                        () -> new DropdownWidget(
                                ae2ThemeModeOptions(),
                                () -> this.ae2ThemeMode == BlxckoutFXClientConfig.Ae2ThemeMode.Blackout ? 1 : 0,
                                index -> {
                                    // Index 1 gives Blackout and any other index gives Blxckout,
                                    // in the same order as ae2ThemeModeOptions.
                                    this.ae2ThemeMode = index == 1
                                            ? BlxckoutFXClientConfig.Ae2ThemeMode.Blackout
                                            : BlxckoutFXClientConfig.Ae2ThemeMode.Blxckout;
                                    this.config.setAe2ThemeMode(this.ae2ThemeMode);
                                },
                                index -> BlxckoutFXPlatform.isNeoForgeRuntime(),
                                BlxckoutFXPlatform.isNeoForgeRuntime()
                        ).setEnabled(BlxckoutFXPlatform.isNeoForgeRuntime())
                ));
            }
            case ABOUT -> {
                // The About rows have no control factory, so they become text-only rows.
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.purpose.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.purpose.description"),
                        null
                ));
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.shader_driven.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.shader_driven.description"),
                        null
                ));
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.scope.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.scope.description"),
                        null
                ));
                specs.add(new RowSpec(
                        Component.translatable("ui.blxckoutfx.config.setting.support.title"),
                        Component.translatable("ui.blxckoutfx.config.setting.support.description"),
                        null
                ));
            }
        }
        return specs;
    }

    /**
     * Holds a row's text and a deferred control factory, so searching can test the text without
     * creating widgets. Each createRow call builds a new control.
     */
    private record RowSpec(
            Component title,
            Component description,
            Supplier<? extends ControlWidget> controlFactory
    ) {
        private SettingRow createRow() {
            // A null factory gives a row with no control, as the About entries and the no-matches
            // row use.
            return new SettingRow(title, description, controlFactory == null ? null : controlFactory.get());
        }

        private boolean matches(String needle) {
            // Only the row's own title and description are tested. Category text is checked
            // separately in rebuildSearchResults.
            return contains(title.getString(), needle) || contains(description.getString(), needle);
        }
    }

    private static boolean contains(String value, String needle) {
        // A null or empty value never matches. Otherwise the value is lowercased with Locale.ROOT,
        // to match the already lowercased needle.
        return !StringUtil.isNullOrEmpty(value) && value.toLowerCase(Locale.ROOT).contains(needle);
    }

    /**
     * These accessors expose the screen's palette constants to other classes as plain ARGB ints.
     */
    public static int textColor() {
        return TEXT_COLOR;
    }

    public static int mutedTextColor() {
        return MUTED_TEXT_COLOR;
    }

    public static int accentColor() {
        return ACCENT_COLOR;
    }

    public static int borderColor() {
        return BORDER_COLOR;
    }

    private static Component presetLabel(int presetIndex) {
        // Clamping first means negative indices show the off label and anything from 4 up shows
        // the last preset. Example: 7 clamps to 4 and falls to the default branch.
        return switch (clampPresetIndex(presetIndex)) {
            case 0 -> Component.translatable("preset.blxckoutfx.off");
            case 1 -> Component.translatable("preset.blxckoutfx.soft");
            case 2 -> Component.translatable("preset.blxckoutfx.balanced");
            case 3 -> Component.translatable("preset.blxckoutfx.dark");
            default -> Component.translatable("preset.blxckoutfx.blxckout");
        };
    }

    private static List<Component> presetOptions() {
        // The order here defines preset indices 0 to 4 and must match presetLabel and
        // clampPresetIndex.
        return List.of(
                Component.translatable("preset.blxckoutfx.off"),
                Component.translatable("preset.blxckoutfx.soft"),
                Component.translatable("preset.blxckoutfx.balanced"),
                Component.translatable("preset.blxckoutfx.dark"),
                Component.translatable("preset.blxckoutfx.blxckout")
        );
    }

    private static List<Component> inventoryButtonPresetOptions() {
        return List.of(
                Component.translatable("ui.blxckoutfx.config.option.inventory_button_preset.bottom_left"),
                Component.translatable("ui.blxckoutfx.config.option.inventory_button_preset.bottom_right"),
                Component.translatable("ui.blxckoutfx.config.option.inventory_button_preset.top_left"),
                Component.translatable("ui.blxckoutfx.config.option.inventory_button_preset.top_right"),
                Component.translatable("ui.blxckoutfx.config.option.inventory_button_preset.custom")
        );
    }

    private static List<Component> inventoryButtonStyleOptions() {
        return List.of(
                Component.translatable("ui.blxckoutfx.config.option.inventory_button_style.classic"),
                Component.translatable("ui.blxckoutfx.config.option.inventory_button_style.short")
        );
    }

    private static List<Component> ae2ThemeModeOptions() {
        return List.of(
                Component.translatable("ui.blxckoutfx.config.ae2_mode.blxckout"),
                Component.translatable("ui.blxckoutfx.config.ae2_mode.blackout")
        );
    }

    private static int clampPresetIndex(int presetIndex) {
        // The upper bound 4 is the last index of the five preset options.
        return Math.max(0, Math.min(presetIndex, 4));
    }

    /**
     * Each category holds translation keys for its sidebar group, title, description and section
     * header, plus an icon id that is read directly.
     */
    public enum Category {
        OVERVIEW("ui.blxckoutfx.config.group.general", "overview", "ui.blxckoutfx.config.category.overview.title", "ui.blxckoutfx.config.category.overview.description", "ui.blxckoutfx.config.section.general"),
        PRESETS("ui.blxckoutfx.config.group.blxckoutfx", "presets", "ui.blxckoutfx.config.category.presets.title", "ui.blxckoutfx.config.category.presets.description", "ui.blxckoutfx.config.section.presets"),
        INVENTORY_BUTTON("ui.blxckoutfx.config.group.blxckoutfx", "inventory_button", "ui.blxckoutfx.config.category.inventory_button.title", "ui.blxckoutfx.config.category.inventory_button.description", "ui.blxckoutfx.config.section.inventory_button"),
        AE2("ui.blxckoutfx.config.group.integrations", "ae2", "ui.blxckoutfx.config.category.ae2.title", "ui.blxckoutfx.config.category.ae2.description", "ui.blxckoutfx.config.section.ae2"),
        ABOUT("ui.blxckoutfx.config.group.about", "about", "ui.blxckoutfx.config.category.about.title", "ui.blxckoutfx.config.category.about.description", "ui.blxckoutfx.config.section.about");

        private final String groupKey;
        private final String titleKey;
        private final String descriptionKey;
        private final String sectionKey;
        public final String iconId;

        /**
         * The icon id is the second argument, although the field is declared after the title and
         * description keys.
         */
        Category(String groupKey, String iconId, String titleKey, String descriptionKey, String sectionKey) {
            this.groupKey = groupKey;
            this.iconId = iconId;
            this.titleKey = titleKey;
            this.descriptionKey = descriptionKey;
            this.sectionKey = sectionKey;
        }

        public Component group() {
            // Each call returns a new translatable Component, and getString resolves it in the
            // current language. Search therefore matches the text the player sees.
            return Component.translatable(this.groupKey);
        }

        public Component title() {
            return Component.translatable(this.titleKey);
        }

        public Component description() {
            return Component.translatable(this.descriptionKey);
        }

        public Component section() {
            return Component.translatable(this.sectionKey);
        }

        /**
         * Matches enum names without regard to case, so a stored value of presets gives PRESETS.
         * Null, blank and unknown values all fall back to OVERVIEW.
         */
        public static Category fromConfigValue(String value) {
            if (value == null || value.isBlank()) {
                return OVERVIEW;
            }
            for (Category category : values()) {
                if (category.name().equalsIgnoreCase(value)) {
                    return category;
                }
            }
            return OVERVIEW;
        }
    }

    /**
     * Browses only when java.awt.Desktop is supported and does nothing otherwise. Any exception
     * from the launch is caught and ignored, so a failed launch leaves the screen open.
     */
    private static void openUrl(String url) {
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(URI.create(url));
            }
        } catch (Exception ignored) {
        }
    }
}
