/*
 * Replaces the icons JourneyMap buttons fetch from TextureCache with whatever the colorizer
 * returns. Three wrappers cover the method names renderWidget, render and method_48579, and each
 * wraps the getTexture call there. Because of require = 0, any wrapper that matches nothing is
 * skipped instead of failing the mixin. @Pseudo lets the target class be named by string. All
 * three pass through one helper, which performs the normal cache lookup first and hands the
 * resource and texture to BlxckoutFXJourneyMapIconColorizer.
 */
package com.lanralio.blxckoutfx.mixin.journeymap;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.lanralio.blxckoutfx.client.integration.journeymap.BlxckoutFXJourneyMapIconColorizer;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "journeymap.client.ui.component.buttons.BasicImageButton", remap = false)
public class JourneyMapBasicImageButtonMixin {

    /**
     * This wrapper and the two below behave the same way; only the method name they hook differs.
     */
    @WrapOperation(
        method = "renderWidget",
        at = @At(
            value = "INVOKE",
            target = "Ljourneymap/client/texture/TextureCache;getTexture(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/texture/DynamicTexture;"
        ),
        require = 0
    )
    private DynamicTexture blxckoutfx$useRecoloredWaypointActionIcon(
        ResourceLocation iconResource,
        Operation<DynamicTexture> original
    ) {
        return blxckoutfx$getRecoloredIcon(iconResource, original);
    }

    @WrapOperation(
        method = "render",
        at = @At(
            value = "INVOKE",
            target = "Ljourneymap/client/texture/TextureCache;getTexture(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/texture/DynamicTexture;"
        ),
        require = 0
    )
    private DynamicTexture blxckoutfx$useRecoloredWaypointActionIconLegacy(
        ResourceLocation iconResource,
        Operation<DynamicTexture> original
    ) {
        return blxckoutfx$getRecoloredIcon(iconResource, original);
    }

    @WrapOperation(
        method = "method_48579",
        at = @At(
            value = "INVOKE",
            target = "Ljourneymap/client/texture/TextureCache;getTexture(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/texture/DynamicTexture;"
        ),
        require = 0
    )
    private DynamicTexture blxckoutfx$useRecoloredWaypointActionIconFabric(
        ResourceLocation iconResource,
        Operation<DynamicTexture> original
    ) {
        return blxckoutfx$getRecoloredIcon(iconResource, original);
    }

    @Unique
    private DynamicTexture blxckoutfx$getRecoloredIcon(
        ResourceLocation iconResource,
        Operation<DynamicTexture> original
    ) {
        // original.call always runs first, so the cache lookup still happens. The colorizer's
        // return value is what the button then draws with.
        return BlxckoutFXJourneyMapIconColorizer.getWaypointActionIcon(iconResource, original.call(iconResource));
    }
}
