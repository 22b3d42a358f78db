/*
 * Keeps track, in static counters, of which rendering scopes are open, so that other code on the
 * render path can ask whether it is inside one. Each scope has an enter method that raises its
 * depth by one and an exit method that lowers it but never below zero. Most scopes also have a
 * query that reports true while the depth is above zero, and nesting works as long as enters and
 * exits come in pairs. A few scopes also record screen rectangles (and, for the vanilla icon
 * button, a mode), which the float getters hand back. getAe2ButtonPaletteMode turns several open
 * scopes into one float by a fixed priority, and reset() clears all of this state in one call.
 */
package com.lanralio.blxckoutfx.client.render;

/**
 * All state is static and held without synchronization, so every caller reads and writes the same
 * single set of counters and rectangles.
 */
public final class BlxckoutFXRenderContext {
    /**
     * Each depth counter holds how many enter calls have not yet been matched by an exit; zero
     * means the scope is closed.
     */
    private static int buttonRenderDepth;
    private static int inventoryButtonRenderDepth;
    private static int inventoryButtonTooltipDepth;
    /**
     * This counter is driven by suppressTextureDarkening and allowTextureDarkening instead of an
     * enter/exit pair; a positive value means suppression is in effect.
     */
    private static int textureDarkeningSuppressDepth;
    private static int journeyMapThemeButtonBackgroundRenderDepth;
    private static int jeiWidgetRenderDepth;
    private static int jeiRecipeLayoutRenderDepth;
    private static int jeiInformationRecipeRenderDepth;
    private static int balancedCappedDarkeningDepth;
    private static int ae2ScreenRenderDepth;
    private static int ae2TextureRenderDepth;
    private static int ae2IconRenderDepth;
    private static int ae2TransferButtonRenderDepth;
    private static int ae2TooltipBackgroundDepth;
    private static int extendedAeTagPlaceholderRenderDepth;
    private static int ae2ScrollbarThumbDepth;
    private static int ae2CraftingTerminalSectionDepth;
    private static int ae2OutputSlotPaletteDepth;
    private static int ae2PatternModesBackgroundDepth;
    private static int ae2VerticalButtonBarBackgroundDepth;
    private static int ae2UpgradePanelBorderDepth;
    private static int ae2CustomRemapDepth;
    private static int ae2ConfigArrowDepth;
    private static int ae2CraftingTermScreenDepth;
    private static int ae2MolecularAssemblerGridDepth;
    private static int ae2SortButtonIconRemapDepth;
    private static int ae2StackSizeLabelDepth;
    private static int ae2WarningTextDepth;
    private static int anvilHammerIconRemapDepth;
    private static int beaconPowerIconRemapDepth;
    private static int iconColorPreserveDepth;
    private static int inventoryRecipeBookPreForegroundDepth;
    private static int languageButtonIconRemapDepth;
    private static int pneumaticCraftWidgetRenderDepth;
    private static int recipeBookButtonIconRemapDepth;
    private static int recipeBookToggleIconRemapDepth;
    private static int vanillaIconButtonDepth;

    /**
     * Holds the last rectangle passed to enterAe2CraftingTerminalSectionRender. Its exit method
     * does not clear it, so the values stay after the scope closes until the next enter or
     * reset().
     */
    private static int ae2CraftingTerminalSectionX1;
    private static int ae2CraftingTerminalSectionY1;
    private static int ae2CraftingTerminalSectionX2;
    private static int ae2CraftingTerminalSectionY2;

    /**
     * First of the two rectangles recorded by enterAe2ConfigArrowRender; the Second fields hold
     * the other one. All eight fields go back to 0 together when the config arrow depth reaches
     * zero.
     */
    private static int ae2ConfigArrowX1;
    private static int ae2ConfigArrowY1;
    private static int ae2ConfigArrowX2;
    private static int ae2ConfigArrowY2;
    private static int ae2ConfigArrowSecondX1;
    private static int ae2ConfigArrowSecondY1;
    private static int ae2ConfigArrowSecondX2;
    private static int ae2ConfigArrowSecondY2;

    /**
     * Set by enterAe2MolecularAssemblerGridRender and reset to 0 when the last nested scope exits.
     */
    private static int ae2MolecularAssemblerGridX1;
    private static int ae2MolecularAssemblerGridY1;
    private static int ae2MolecularAssemblerGridX2;
    private static int ae2MolecularAssemblerGridY2;

    /**
     * Set by enterVanillaIconButtonGuiRender and reset to 0 when the last nested scope exits.
     */
    private static int vanillaIconButtonMode;
    private static int vanillaIconButtonX1;
    private static int vanillaIconButtonY1;
    private static int vanillaIconButtonX2;
    private static int vanillaIconButtonY2;

    /**
     * The constructor is private because every member is static and the class is never
     * instantiated.
     */
    private BlxckoutFXRenderContext() {
    }

    /**
     * Opening this scope twice takes two exits before isRenderingButton turns false again.
     */
    public static void enterButtonRender() {
        buttonRenderDepth++;
    }

    public static void exitButtonRender() {
        // The clamp keeps an unmatched exit at 0 instead of -1. At depth 0, max(0, -1) gives 0, so
        // a later single enter still makes the query true.
        buttonRenderDepth = Math.max(0, buttonRenderDepth - 1);
    }

    /**
     * Any positive depth reads the same, so two nested scopes look exactly like one to callers.
     */
    public static boolean isRenderingButton() {
        return buttonRenderDepth > 0;
    }

    public static void enterInventoryButtonRender() {
        inventoryButtonRenderDepth++;
    }

    public static void exitInventoryButtonRender() {
        inventoryButtonRenderDepth = Math.max(0, inventoryButtonRenderDepth - 1);
    }

    public static boolean isRenderingInventoryButton() {
        return inventoryButtonRenderDepth > 0;
    }


    /**
     * This counter is separate from the inventory button one, so the two scopes can be open
     * independently and closing one leaves the other as it was.
     */
    public static void enterInventoryButtonTooltipRender() {
        inventoryButtonTooltipDepth++;
    }

    public static void exitInventoryButtonTooltipRender() {
        inventoryButtonTooltipDepth = Math.max(0, inventoryButtonTooltipDepth - 1);
    }

    public static boolean isRenderingInventoryButtonTooltip() {
        return inventoryButtonTooltipDepth > 0;
    }

    /**
     * Uses the same counting under other names: this call opens the scope and
     * allowTextureDarkening closes it. Two suppress calls therefore need two allow calls before
     * isTextureDarkeningSuppressed returns false.
     */
    public static void suppressTextureDarkening() {
        textureDarkeningSuppressDepth++;
    }

    public static void allowTextureDarkening() {
        textureDarkeningSuppressDepth = Math.max(0, textureDarkeningSuppressDepth - 1);
    }

    public static boolean isTextureDarkeningSuppressed() {
        return textureDarkeningSuppressDepth > 0;
    }

    public static void enterJourneyMapThemeButtonBackgroundRender() {
        journeyMapThemeButtonBackgroundRenderDepth++;
    }

    public static void exitJourneyMapThemeButtonBackgroundRender() {
        journeyMapThemeButtonBackgroundRenderDepth =
                Math.max(0, journeyMapThemeButtonBackgroundRenderDepth - 1);
    }

    public static boolean isRenderingJourneyMapThemeButtonBackground() {
        return journeyMapThemeButtonBackgroundRenderDepth > 0;
    }

    public static void enterJeiWidgetRender() {
        jeiWidgetRenderDepth++;
    }

    public static void exitJeiWidgetRender() {
        jeiWidgetRenderDepth = Math.max(0, jeiWidgetRenderDepth - 1);
    }

    public static boolean isRenderingJeiWidget() {
        return jeiWidgetRenderDepth > 0;
    }

    public static void enterJeiRecipeLayoutRender() {
        jeiRecipeLayoutRenderDepth++;
    }

    public static void exitJeiRecipeLayoutRender() {
        jeiRecipeLayoutRenderDepth = Math.max(0, jeiRecipeLayoutRenderDepth - 1);
    }

    public static boolean isRenderingJeiRecipeLayout() {
        return jeiRecipeLayoutRenderDepth > 0;
    }

    public static void enterJeiInformationRecipeRender() {
        jeiInformationRecipeRenderDepth++;
    }

    public static void exitJeiInformationRecipeRender() {
        jeiInformationRecipeRenderDepth = Math.max(0, jeiInformationRecipeRenderDepth - 1);
    }

    public static boolean isRenderingJeiInformationRecipe() {
        return jeiInformationRecipeRenderDepth > 0;
    }

    public static void enterBalancedCappedDarkening() {
        balancedCappedDarkeningDepth++;
    }

    public static void exitBalancedCappedDarkening() {
        balancedCappedDarkeningDepth = Math.max(0, balancedCappedDarkeningDepth - 1);
    }

    public static boolean isBalancedCappedDarkeningActive() {
        return balancedCappedDarkeningDepth > 0;
    }

    public static void enterAe2ScreenRender() {
        ae2ScreenRenderDepth++;
    }

    public static void exitAe2ScreenRender() {
        ae2ScreenRenderDepth = Math.max(0, ae2ScreenRenderDepth - 1);
    }

    public static boolean isRenderingAe2Screen() {
        return ae2ScreenRenderDepth > 0;
    }

    public static void enterAe2TextureRender() {
        ae2TextureRenderDepth++;
    }

    public static void exitAe2TextureRender() {
        ae2TextureRenderDepth = Math.max(0, ae2TextureRenderDepth - 1);
    }

    public static boolean isRenderingAe2Texture() {
        return ae2TextureRenderDepth > 0;
    }

    public static void enterAe2IconRender() {
        ae2IconRenderDepth++;
    }

    public static void exitAe2IconRender() {
        ae2IconRenderDepth = Math.max(0, ae2IconRenderDepth - 1);
    }

    public static boolean isRenderingAe2Icon() {
        return ae2IconRenderDepth > 0;
    }

    public static void enterAe2TransferButtonRender() {
        ae2TransferButtonRenderDepth++;
    }

    public static void exitAe2TransferButtonRender() {
        ae2TransferButtonRenderDepth = Math.max(0, ae2TransferButtonRenderDepth - 1);
    }

    public static boolean isRenderingAe2TransferButton() {
        return ae2TransferButtonRenderDepth > 0;
    }

    public static void enterAe2TooltipBackgroundRender() {
        ae2TooltipBackgroundDepth++;
    }

    public static void exitAe2TooltipBackgroundRender() {
        ae2TooltipBackgroundDepth = Math.max(0, ae2TooltipBackgroundDepth - 1);
    }

    public static boolean isRenderingAe2TooltipBackground() {
        return ae2TooltipBackgroundDepth > 0;
    }

    public static void enterExtendedAeTagPlaceholderRender() {
        extendedAeTagPlaceholderRenderDepth++;
    }

    public static void exitExtendedAeTagPlaceholderRender() {
        extendedAeTagPlaceholderRenderDepth = Math.max(0, extendedAeTagPlaceholderRenderDepth - 1);
    }

    public static boolean isRenderingExtendedAeTagPlaceholder() {
        return extendedAeTagPlaceholderRenderDepth > 0;
    }

    public static void enterAe2ScrollbarThumbRender() {
        ae2ScrollbarThumbDepth++;
    }

    public static void exitAe2ScrollbarThumbRender() {
        ae2ScrollbarThumbDepth = Math.max(0, ae2ScrollbarThumbDepth - 1);
    }

    public static boolean isRenderingAe2ScrollbarThumb() {
        return ae2ScrollbarThumbDepth > 0;
    }

    /**
     * Raises the depth and overwrites the stored rectangle. A nested enter replaces the outer
     * scope's rectangle, and the inner exit does not bring it back. For example, enter(0,0,10,10),
     * enter(5,5,8,8), exit leaves depth 1 with the rectangle still 5,5,8,8.
     */
    public static void enterAe2CraftingTerminalSectionRender(int left, int top, int right, int bottom) {
        ae2CraftingTerminalSectionDepth++;
        ae2CraftingTerminalSectionX1 = left;
        ae2CraftingTerminalSectionY1 = top;
        ae2CraftingTerminalSectionX2 = right;
        ae2CraftingTerminalSectionY2 = bottom;
    }

    public static void exitAe2CraftingTerminalSectionRender() {
        // Only the depth changes here. The rectangle fields are left as they were, unlike the
        // config arrow, molecular assembler grid and vanilla icon button exits.
        ae2CraftingTerminalSectionDepth = Math.max(0, ae2CraftingTerminalSectionDepth - 1);
    }

    public static boolean isRenderingAe2CraftingTerminalSection() {
        return ae2CraftingTerminalSectionDepth > 0;
    }

    public static void enterAe2OutputSlotPaletteRender() {
        ae2OutputSlotPaletteDepth++;
    }

    public static void exitAe2OutputSlotPaletteRender() {
        ae2OutputSlotPaletteDepth = Math.max(0, ae2OutputSlotPaletteDepth - 1);
    }

    public static boolean isRenderingAe2OutputSlotPalette() {
        return ae2OutputSlotPaletteDepth > 0;
    }

    public static void enterAe2PatternModesBackgroundRender() {
        ae2PatternModesBackgroundDepth++;
    }

    public static void exitAe2PatternModesBackgroundRender() {
        ae2PatternModesBackgroundDepth = Math.max(0, ae2PatternModesBackgroundDepth - 1);
    }

    public static boolean isRenderingAe2PatternModesBackground() {
        return ae2PatternModesBackgroundDepth > 0;
    }

    public static void enterAe2VerticalButtonBarBackgroundRender() {
        ae2VerticalButtonBarBackgroundDepth++;
    }

    public static void exitAe2VerticalButtonBarBackgroundRender() {
        ae2VerticalButtonBarBackgroundDepth = Math.max(0, ae2VerticalButtonBarBackgroundDepth - 1);
    }

    public static boolean isRenderingAe2VerticalButtonBarBackground() {
        return ae2VerticalButtonBarBackgroundDepth > 0;
    }

    public static void enterAe2UpgradePanelBorderRender() {
        ae2UpgradePanelBorderDepth++;
    }

    public static void exitAe2UpgradePanelBorderRender() {
        ae2UpgradePanelBorderDepth = Math.max(0, ae2UpgradePanelBorderDepth - 1);
    }

    public static boolean isRenderingAe2UpgradePanelBorder() {
        return ae2UpgradePanelBorderDepth > 0;
    }

    public static void enterAe2CustomRemapRender() {
        ae2CustomRemapDepth++;
    }

    public static void exitAe2CustomRemapRender() {
        ae2CustomRemapDepth = Math.max(0, ae2CustomRemapDepth - 1);
    }

    public static boolean isRenderingAe2CustomRemap() {
        return ae2CustomRemapDepth > 0;
    }

    /**
     * Stores two rectangles in one call, each given by two corner coordinates, and overwrites
     * whatever an enclosing config arrow scope had stored.
     */
    public static void enterAe2ConfigArrowRender(int x1, int y1, int x2, int y2,
            int secondX1, int secondY1, int secondX2, int secondY2) {
        ae2ConfigArrowDepth++;
        ae2ConfigArrowX1 = x1;
        ae2ConfigArrowY1 = y1;
        ae2ConfigArrowX2 = x2;
        ae2ConfigArrowY2 = y2;
        ae2ConfigArrowSecondX1 = secondX1;
        ae2ConfigArrowSecondY1 = secondY1;
        ae2ConfigArrowSecondX2 = secondX2;
        ae2ConfigArrowSecondY2 = secondY2;
    }

    public static void exitAe2ConfigArrowRender() {
        // The decrement comes before the check, so the check sees the final clamped depth. An
        // inner exit keeps the current rectangles and the outermost exit wipes them. Trace:
        // enter(A), enter(B), exit gives depth 1 with B still stored; a second exit gives depth 0
        // and all eight fields at 0; a third exit stays at 0 and writes zeros again.
        ae2ConfigArrowDepth = Math.max(0, ae2ConfigArrowDepth - 1);
        if (ae2ConfigArrowDepth == 0) {
            ae2ConfigArrowX1 = 0;
            ae2ConfigArrowY1 = 0;
            ae2ConfigArrowX2 = 0;
            ae2ConfigArrowY2 = 0;
            ae2ConfigArrowSecondX1 = 0;
            ae2ConfigArrowSecondY1 = 0;
            ae2ConfigArrowSecondX2 = 0;
            ae2ConfigArrowSecondY2 = 0;
        }
    }

    public static boolean isRenderingAe2ConfigArrow() {
        return ae2ConfigArrowDepth > 0;
    }

    public static void enterAe2CraftingTermScreenRender() {
        ae2CraftingTermScreenDepth++;
    }

    public static void exitAe2CraftingTermScreenRender() {
        ae2CraftingTermScreenDepth = Math.max(0, ae2CraftingTermScreenDepth - 1);
    }

    public static boolean isRenderingAe2CraftingTermScreen() {
        return ae2CraftingTermScreenDepth > 0;
    }

    /**
     * Both the rectangle and the depth follow the config arrow pattern: the innermost enter
     * decides the rectangle, and it goes back to 0 when the outermost scope exits.
     */
    public static void enterAe2MolecularAssemblerGridRender(int x1, int y1, int x2, int y2) {
        ae2MolecularAssemblerGridDepth++;
        ae2MolecularAssemblerGridX1 = x1;
        ae2MolecularAssemblerGridY1 = y1;
        ae2MolecularAssemblerGridX2 = x2;
        ae2MolecularAssemblerGridY2 = y2;
    }

    public static void exitAe2MolecularAssemblerGridRender() {
        // This is a clamped decrement. The rectangle is zeroed on whichever call leaves the depth
        // at 0, and that includes an extra exit made when the depth was already 0.
        ae2MolecularAssemblerGridDepth = Math.max(0, ae2MolecularAssemblerGridDepth - 1);
        if (ae2MolecularAssemblerGridDepth == 0) {
            ae2MolecularAssemblerGridX1 = 0;
            ae2MolecularAssemblerGridY1 = 0;
            ae2MolecularAssemblerGridX2 = 0;
            ae2MolecularAssemblerGridY2 = 0;
        }
    }

    public static void enterAe2SortButtonIconRemap() {
        ae2SortButtonIconRemapDepth++;
    }

    public static void exitAe2SortButtonIconRemap() {
        ae2SortButtonIconRemapDepth = Math.max(0, ae2SortButtonIconRemapDepth - 1);
    }

    public static boolean isRenderingAe2SortButtonIconRemap() {
        return ae2SortButtonIconRemapDepth > 0;
    }

    public static void enterAe2StackSizeLabelRender() {
        ae2StackSizeLabelDepth++;
    }

    public static void exitAe2StackSizeLabelRender() {
        ae2StackSizeLabelDepth = Math.max(0, ae2StackSizeLabelDepth - 1);
    }

    public static void enterAe2WarningTextRender() {
        ae2WarningTextDepth++;
    }

    public static void exitAe2WarningTextRender() {
        ae2WarningTextDepth = Math.max(0, ae2WarningTextDepth - 1);
    }

    public static void enterAnvilHammerIconRemap() {
        anvilHammerIconRemapDepth++;
    }

    public static void exitAnvilHammerIconRemap() {
        anvilHammerIconRemapDepth = Math.max(0, anvilHammerIconRemapDepth - 1);
    }

    public static void enterBeaconPowerIconRemap() {
        beaconPowerIconRemapDepth++;
    }

    public static void exitBeaconPowerIconRemap() {
        beaconPowerIconRemapDepth = Math.max(0, beaconPowerIconRemapDepth - 1);
    }

    public static void enterIconColorPreserve() {
        iconColorPreserveDepth++;
    }

    public static void exitIconColorPreserve() {
        iconColorPreserveDepth = Math.max(0, iconColorPreserveDepth - 1);
    }

    public static void enterInventoryRecipeBookPreForegroundRender() {
        inventoryRecipeBookPreForegroundDepth++;
    }

    public static void enterLanguageButtonIconRemap() {
        languageButtonIconRemapDepth++;
    }

    public static void exitLanguageButtonIconRemap() {
        languageButtonIconRemapDepth = Math.max(0, languageButtonIconRemapDepth - 1);
    }

    public static void enterPneumaticCraftWidgetRender() {
        pneumaticCraftWidgetRenderDepth++;
    }

    public static void exitPneumaticCraftWidgetRender() {
        pneumaticCraftWidgetRenderDepth = Math.max(0, pneumaticCraftWidgetRenderDepth - 1);
    }

    public static void enterRecipeBookButtonIconRemap() {
        recipeBookButtonIconRemapDepth++;
    }

    public static void exitRecipeBookButtonIconRemap() {
        recipeBookButtonIconRemapDepth = Math.max(0, recipeBookButtonIconRemapDepth - 1);
    }

    public static void enterRecipeBookToggleIconRemap() {
        recipeBookToggleIconRemapDepth++;
    }

    public static void exitRecipeBookToggleIconRemap() {
        recipeBookToggleIconRemapDepth = Math.max(0, recipeBookToggleIconRemapDepth - 1);
    }

    /**
     * The mode and rectangle are replaced on every enter, like the config arrow rectangles, and
     * go back to 0 when the outermost scope exits.
     */
    public static void enterVanillaIconButtonGuiRender(int mode, int x1, int y1, int x2, int y2) {
        vanillaIconButtonDepth++;
        vanillaIconButtonMode = mode;
        vanillaIconButtonX1 = x1;
        vanillaIconButtonY1 = y1;
        vanillaIconButtonX2 = x2;
        vanillaIconButtonY2 = y2;
    }

    public static void exitVanillaIconButtonGuiRender() {
        // Follows the same order as the config arrow exit: clamp first, then clear the mode and
        // rectangle only when no vanilla icon button scope is still open.
        vanillaIconButtonDepth = Math.max(0, vanillaIconButtonDepth - 1);
        if (vanillaIconButtonDepth == 0) {
            vanillaIconButtonMode = 0;
            vanillaIconButtonX1 = 0;
            vanillaIconButtonY1 = 0;
            vanillaIconButtonX2 = 0;
            vanillaIconButtonY2 = 0;
        }
    }

    /**
     * Returns every counter and stored rectangle to zero, closing any scope left open (the reload
     * service calls it so a scope that never exited cannot keep its flag).
     */
    public static void reset() {
        // Assigns the fields directly instead of calling the exit methods, so every scope closes
        // at once whatever its depth. Afterwards every query returns false, every rectangle getter
        // returns 0.0f and getAe2ButtonPaletteMode returns 0.0f.
        buttonRenderDepth = 0;
        inventoryButtonRenderDepth = 0;
        inventoryButtonTooltipDepth = 0;
        textureDarkeningSuppressDepth = 0;
        journeyMapThemeButtonBackgroundRenderDepth = 0;
        jeiWidgetRenderDepth = 0;
        jeiRecipeLayoutRenderDepth = 0;
        jeiInformationRecipeRenderDepth = 0;
        balancedCappedDarkeningDepth = 0;
        ae2ScreenRenderDepth = 0;
        ae2TextureRenderDepth = 0;
        ae2IconRenderDepth = 0;
        ae2TransferButtonRenderDepth = 0;
        ae2TooltipBackgroundDepth = 0;
        extendedAeTagPlaceholderRenderDepth = 0;
        ae2ScrollbarThumbDepth = 0;
        ae2CraftingTerminalSectionDepth = 0;
        ae2OutputSlotPaletteDepth = 0;
        ae2PatternModesBackgroundDepth = 0;
        ae2VerticalButtonBarBackgroundDepth = 0;
        ae2UpgradePanelBorderDepth = 0;
        ae2CustomRemapDepth = 0;
        ae2ConfigArrowDepth = 0;
        ae2CraftingTermScreenDepth = 0;
        ae2MolecularAssemblerGridDepth = 0;
        ae2SortButtonIconRemapDepth = 0;
        ae2StackSizeLabelDepth = 0;
        ae2WarningTextDepth = 0;
        anvilHammerIconRemapDepth = 0;
        beaconPowerIconRemapDepth = 0;
        iconColorPreserveDepth = 0;
        inventoryRecipeBookPreForegroundDepth = 0;
        languageButtonIconRemapDepth = 0;
        pneumaticCraftWidgetRenderDepth = 0;
        recipeBookButtonIconRemapDepth = 0;
        recipeBookToggleIconRemapDepth = 0;
        vanillaIconButtonDepth = 0;
        // Only this call and a fresh enter ever change the crafting terminal section rectangle,
        // because its exit method leaves it set.
        ae2CraftingTerminalSectionX1 = 0;
        ae2CraftingTerminalSectionY1 = 0;
        ae2CraftingTerminalSectionX2 = 0;
        ae2CraftingTerminalSectionY2 = 0;
        ae2ConfigArrowX1 = 0;
        ae2ConfigArrowY1 = 0;
        ae2ConfigArrowX2 = 0;
        ae2ConfigArrowY2 = 0;
        ae2ConfigArrowSecondX1 = 0;
        ae2ConfigArrowSecondY1 = 0;
        ae2ConfigArrowSecondX2 = 0;
        ae2ConfigArrowSecondY2 = 0;
        ae2MolecularAssemblerGridX1 = 0;
        ae2MolecularAssemblerGridY1 = 0;
        ae2MolecularAssemblerGridX2 = 0;
        ae2MolecularAssemblerGridY2 = 0;
        vanillaIconButtonMode = 0;
        vanillaIconButtonX1 = 0;
        vanillaIconButtonY1 = 0;
        vanillaIconButtonX2 = 0;
        vanillaIconButtonY2 = 0;
    }

    /**
     * Checks the scopes in a fixed order and returns the value for the first one that is open, so
     * the crafting terminal section outranks the others. If both the scrollbar thumb and the
     * vertical button bar scopes are open, the vertical bar check comes first and gives 5.0f. With
     * only the thumb open the result is 3.0f, and with none of these five open it is 0.0f.
     */
    public static float getAe2ButtonPaletteMode() {
        if (isRenderingAe2CraftingTerminalSection()) {
            return 7.0f;
        }
        // The vertical button bar, output slot palette and pattern modes checks all give 5.0f, so
        // their order among themselves does not change the result.
        if (isRenderingAe2VerticalButtonBarBackground()) {
            return 5.0f;
        }
        if (isRenderingAe2OutputSlotPalette()) {
            return 5.0f;
        }
        if (isRenderingAe2PatternModesBackground()) {
            return 5.0f;
        }
        if (isRenderingAe2ScrollbarThumb()) {
            return 3.0f;
        }
        return 0.0f;
    }

    public static float getAe2ScrollbarTrackX1() {
        return 0.0f;
    }

    public static float getAe2ScrollbarTrackY1() {
        return 0.0f;
    }

    public static float getAe2ScrollbarTrackX2() {
        return 0.0f;
    }

    public static float getAe2ScrollbarTrackY2() {
        return 0.0f;
    }

    /**
     * Widens the stored int to float. The value is exact as long as its magnitude stays at or
     * below 2^24 (16,777,216).
     */
    public static float getAe2CraftingTerminalSectionX1() {
        return ae2CraftingTerminalSectionX1;
    }

    public static float getAe2CraftingTerminalSectionY1() {
        return ae2CraftingTerminalSectionY1;
    }

    public static float getAe2CraftingTerminalSectionX2() {
        return ae2CraftingTerminalSectionX2;
    }

    public static float getAe2CraftingTerminalSectionY2() {
        return ae2CraftingTerminalSectionY2;
    }

    /**
     * Returns the config arrow rectangle from the innermost open enter, or 0 once the outermost
     * scope has exited or reset() has run.
     */
    public static float getAe2ConfigArrowRectX1() {
        return ae2ConfigArrowX1;
    }

    public static float getAe2ConfigArrowRectY1() {
        return ae2ConfigArrowY1;
    }

    public static float getAe2ConfigArrowRectX2() {
        return ae2ConfigArrowX2;
    }

    public static float getAe2ConfigArrowRectY2() {
        return ae2ConfigArrowY2;
    }

    /**
     * The second rectangle has the same lifetime as the first: both are set together on enter and
     * cleared together when the depth reaches zero.
     */
    public static float getAe2ConfigArrowSecondRectX1() {
        return ae2ConfigArrowSecondX1;
    }

    public static float getAe2ConfigArrowSecondRectY1() {
        return ae2ConfigArrowSecondY1;
    }

    public static float getAe2ConfigArrowSecondRectX2() {
        return ae2ConfigArrowSecondX2;
    }

    public static float getAe2ConfigArrowSecondRectY2() {
        return ae2ConfigArrowSecondY2;
    }
}
