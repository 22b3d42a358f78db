/*
 * Brackets the render of PneumaticCraft's extended button between enterBalancedCappedDarkening and
 * exitBalancedCappedDarkening, but only for the button tagged "dump" on the thermopneumatic plant
 * screen. The HEAD handler records in an instance flag whether it entered, and the RETURN handler
 * exits only when that flag is set, keeping each enter matched by one exit.
 */
package com.lanralio.blxckoutfx.mixin.pneumaticcraft;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "me.desht.pneumaticcraft.client.gui.widget.WidgetButtonExtended", remap = false)
public class PneumaticCraftWidgetButtonExtendedMixin {

    @Unique
    private boolean blxckoutfx$cappedThermoDumpButtonDarkening;

    @Inject(method = "renderWidget", at = @At("HEAD"), require = 0)
    private void blxckoutfx$capThermoDumpButtonDarkening(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!blxckoutfx$isThermoDumpButton()) {
            return;
        }

        // Set so the RETURN handler pairs its exit with this enter without repeating the screen
        // and tag checks.
        blxckoutfx$cappedThermoDumpButtonDarkening = true;
        BlxckoutFXRenderContext.enterBalancedCappedDarkening();
    }

    @Inject(method = "renderWidget", at = @At("RETURN"), require = 0)
    private void blxckoutfx$restoreThermoDumpButtonDarkeningCap(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!blxckoutfx$cappedThermoDumpButtonDarkening) {
            return;
        }

        blxckoutfx$cappedThermoDumpButtonDarkening = false;
        BlxckoutFXRenderContext.exitBalancedCappedDarkening();
    }

    @Unique
    private boolean blxckoutfx$isThermoDumpButton() {
        Screen screen = Minecraft.getInstance().screen;
        // The screen is matched by fully qualified class name, so no reference to the optional
        // class is needed; any other screen, or none, rules the button out.
        if (screen == null || !"me.desht.pneumaticcraft.client.gui.ThermoPlantScreen".equals(screen.getClass().getName())) {
            return false;
        }

        // The target class is optional, so its tag is read reflectively.
        try {
            // getMethod finds only public methods; a missing method, an access failure or an
            // exception thrown by getTag yields false, as does any tag other than "dump".
            Object tag = this.getClass().getMethod("getTag").invoke(this);
            return "dump".equals(tag);
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
