package com.lanralio.blxckoutfx.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

/**
 * Textured GUI pipelines the mod swaps in for its own and remapped blits. Each has its own
 * location; the shader programs behind them belong to the renderer.
 */
public final class BlxckoutFXRenderPipelines {
    public static final RenderPipeline CONTENT_ICON_TEXTURED = pipeline("pipeline/content_icon_textured");
    public static final RenderPipeline BUTTON_TEXTURED = pipeline("pipeline/button_textured");
    public static final RenderPipeline WAYPOINT_ICON_TEXTURED = pipeline("pipeline/waypoint_icon_textured");
    public static final RenderPipeline AE2_BLACKOUT_TEXTURED = pipeline("pipeline/ae2_blackout_textured");
    public static final RenderPipeline AE2_TRANSFER_BUTTON_TEXTURED = pipeline("pipeline/ae2_transfer_button_textured");

    private static RenderPipeline pipeline(String path) {
        return new RenderPipeline(Identifier.fromNamespaceAndPath("blxckoutfx", path));
    }

    private BlxckoutFXRenderPipelines() {
    }
}
