// Stand-in for Blaze3D's RenderPipeline: no GL here, so a pipeline is only its location.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public final class RenderPipeline {
    private final Identifier location;

    public RenderPipeline(Identifier location) {
        this.location = location;
    }
}
