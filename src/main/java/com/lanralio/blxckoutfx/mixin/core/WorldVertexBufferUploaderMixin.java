package com.lanralio.blxckoutfx.mixin.core;

import com.lanralio.blxckoutfx.client.BlxckoutFXRenderContext;
import com.lanralio.blxckoutfx.client.BlxckoutFXScreenExclusions;
import com.lanralio.blxckoutfx.client.BlxckoutFXShaders;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.WorldVertexBufferUploader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the darkening shader to vanilla's buffer uploads on eligible
 * screens. Bind and unbind happen paired within the same upload, so the
 * bound shader cannot leak past it.
 */
@Mixin(WorldVertexBufferUploader.class)
public class WorldVertexBufferUploaderMixin {
    /**
     * Records whether this upload bound the shader, so RETURN unbinds only what HEAD bound.
     */
    @Unique
    private boolean blxckoutfx$shaderBound;

    @Inject(
            method = "draw(Lnet/minecraft/client/renderer/BufferBuilder;)V",
            at = @At("HEAD"),
            require = 1)
    private void blxckoutfx$bindDarkeningShader(
            BufferBuilder buffer, CallbackInfo ci) {
        // Reset on every upload so that a true left by an earlier upload cannot trigger an unbind.
        blxckoutfx$shaderBound = false;

        if (shouldDarken()) {
            // A false result means nothing was bound for this vertex format, and RETURN then skips
            // the unbind.
            blxckoutfx$shaderBound = BlxckoutFXShaders.bindForFormat(
                    buffer.func_178973_g());
        }
    }

    @Inject(
            method = "draw(Lnet/minecraft/client/renderer/BufferBuilder;)V",
            at = @At("RETURN"),
            require = 1)
    private void blxckoutfx$unbindDarkeningShader(
            BufferBuilder buffer, CallbackInfo ci) {
        // The flag is cleared before unbinding.
        if (blxckoutfx$shaderBound) {
            blxckoutfx$shaderBound = false;
            BlxckoutFXShaders.unbind();
        }
    }

    /**
     * Every check must pass before anything is darkened. Any failing check leaves the upload drawn
     * as vanilla draws it.
     */
    private static boolean shouldDarken() {
        if (!BlxckoutFXRenderContext.isDarkeningActiveScreen()
                || !BlxckoutFXShaders.isEnabled()) {
            return false;
        }

        if (BlxckoutFXRenderContext.isTextureDarkeningSuppressed()) {
            return false;
        }

        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        // No open screen, or a screen the shaders exclude, means no darkening.
        if (screen == null || !BlxckoutFXShaders.shouldApplyToScreen(screen)) {
            return false;
        }

        // Buttons always darken; other draws only do so while a world is
        // loaded and the screen is not limited to buttons.
        return BlxckoutFXRenderContext.isRenderingButton() ||
                (Minecraft.func_71410_x().field_71441_e != null &&
                !BlxckoutFXScreenExclusions.isButtonOnlyScreen(screen));
    }
}
