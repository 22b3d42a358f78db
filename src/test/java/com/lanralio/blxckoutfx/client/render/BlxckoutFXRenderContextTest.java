/*
 * Checks the nesting counters and stored rectangles in BlxckoutFXRenderContext. The context is
 * static, so each test ends with its scopes closed: the first test balances its own enters and
 * exits, and the second clears everything with reset() before checking. A scope counts as open
 * while its counter is above zero, and each exit lowers the counter but never below zero.
 */
package com.lanralio.blxckoutfx.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BlxckoutFXRenderContextTest {

    @Test
    void nestedScopeStaysOpenUntilTheOutermostExitAndExtraExitsClampAtZero() {
        // Two enters raise the counter to 2; one exit leaves it at 1, so the scope is still open.
        BlxckoutFXRenderContext.enterAe2CraftingTermScreenRender();
        BlxckoutFXRenderContext.enterAe2CraftingTermScreenRender();
        BlxckoutFXRenderContext.exitAe2CraftingTermScreenRender();
        assertTrue(BlxckoutFXRenderContext.isRenderingAe2CraftingTermScreen());
        // The second exit brings the counter from 1 to 0, which closes the scope.
        BlxckoutFXRenderContext.exitAe2CraftingTermScreenRender();
        assertFalse(BlxckoutFXRenderContext.isRenderingAe2CraftingTermScreen());

        // An unmatched exit leaves the counter at zero, so one enter opens the scope again.
        BlxckoutFXRenderContext.exitAe2CraftingTermScreenRender();
        BlxckoutFXRenderContext.enterAe2CraftingTermScreenRender();
        assertTrue(BlxckoutFXRenderContext.isRenderingAe2CraftingTermScreen());
        // Leaves the counter at zero so the static state is clean for the next test.
        BlxckoutFXRenderContext.exitAe2CraftingTermScreenRender();
        assertFalse(BlxckoutFXRenderContext.isRenderingAe2CraftingTermScreen());
    }

    @Test
    void resetClosesOpenScopesAndZeroesStoredRectangles() {
        // The arguments are 10, 20, 30 and 40; the X2 getter returns the third, 30.
        BlxckoutFXRenderContext.enterAe2CraftingTerminalSectionRender(10, 20, 30, 40);
        BlxckoutFXRenderContext.exitAe2CraftingTerminalSectionRender();
        // The rectangle is still readable after the exit, so leaving the scope does not clear it;
        // only reset() does.
        assertEquals(30.0f, BlxckoutFXRenderContext.getAe2CraftingTerminalSectionX2());

        // Eight values fill two rectangles, whose first X1 and second Y2 are checked after the
        // reset.
        BlxckoutFXRenderContext.enterAe2ConfigArrowRender(1, 2, 3, 4, 5, 6, 7, 8);
        BlxckoutFXRenderContext.enterAe2ScrollbarThumbRender();
        BlxckoutFXRenderContext.enterButtonRender();
        // The button scope is entered twice, so reset() must zero the counter rather than lower it
        // by one.
        BlxckoutFXRenderContext.enterButtonRender();
        BlxckoutFXRenderContext.suppressTextureDarkening();
        BlxckoutFXRenderContext.enterBalancedCappedDarkening();
        BlxckoutFXRenderContext.enterAe2CraftingTermScreenRender();
        BlxckoutFXRenderContext.enterVanillaIconButtonGuiRender(1, 0, 0, 20, 20);

        // One call clears every scope opened above, however deeply it is nested.
        BlxckoutFXRenderContext.reset();

        assertFalse(BlxckoutFXRenderContext.isRenderingAe2ConfigArrow());
        assertFalse(BlxckoutFXRenderContext.isRenderingButton());
        assertFalse(BlxckoutFXRenderContext.isTextureDarkeningSuppressed());
        assertFalse(BlxckoutFXRenderContext.isBalancedCappedDarkeningActive());
        assertFalse(BlxckoutFXRenderContext.isRenderingAe2CraftingTermScreen());
        assertEquals(0.0f, BlxckoutFXRenderContext.getAe2ButtonPaletteMode());
        assertEquals(0.0f, BlxckoutFXRenderContext.getAe2CraftingTerminalSectionX2());
        assertEquals(0.0f, BlxckoutFXRenderContext.getAe2ConfigArrowRectX1());
        // Each stored value reads 0 after reset(), including the rectangle that had held 30.
        assertEquals(0.0f, BlxckoutFXRenderContext.getAe2ConfigArrowSecondRectY2());

        // The counters start from zero again: one enter and one exit close the scope.
        BlxckoutFXRenderContext.enterButtonRender();
        BlxckoutFXRenderContext.exitButtonRender();
        assertFalse(BlxckoutFXRenderContext.isRenderingButton());
    }
}
