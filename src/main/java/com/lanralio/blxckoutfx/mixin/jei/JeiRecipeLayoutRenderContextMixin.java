/*
 * Brackets each JEI recipe layout's `drawRecipe` call with a recipe-layout render context, plus a
 * nested information-recipe context when the layout's category uid is `jei:information`. The end
 * hook closes the contexts in reverse order, checking the shared flag instead of repeating the
 * detection. Detection walks `getRecipeCategory`, then `getRecipeType`, then `getUid` by
 * reflection, because the target is a `@Pseudo` class that may be absent at runtime. Method
 * lookups are cached per runtime class.
 */
package com.lanralio.blxckoutfx.mixin.jei;

import com.lanralio.blxckoutfx.client.render.BlxckoutFXRenderContext;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "mezz.jei.library.gui.recipes.RecipeLayout", remap = false)
public class JeiRecipeLayoutRenderContextMixin {
    /**
     * `ClassValue` computes each lookup once per class and also caches `Optional.empty()`, so a
     * class that lacks the method is not searched again.
     */
    private static final ClassValue<Optional<Method>> RECIPE_CATEGORY_METHODS = new ClassValue<>() {
        @Override
        protected Optional<Method> computeValue(Class<?> type) {
            return findPublicMethod(type, "getRecipeCategory");
        }
    };
    private static final ClassValue<Optional<Method>> RECIPE_TYPE_METHODS = new ClassValue<>() {
        @Override
        protected Optional<Method> computeValue(Class<?> type) {
            return findPublicMethod(type, "getRecipeType");
        }
    };
    private static final ClassValue<Optional<Method>> UID_METHODS = new ClassValue<>() {
        @Override
        protected Optional<Method> computeValue(Class<?> type) {
            return findPublicMethod(type, "getUid");
        }
    };

    @Inject(method = "drawRecipe", at = @At("HEAD"), require = 0)
    private void blxckoutfx$enterJeiRecipeLayoutRender(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        BlxckoutFXRenderContext.enterJeiRecipeLayoutRender();
        // The information context is only entered after the layout context, so it is always nested
        // inside it.
        if (blxckoutfx$isInformationRecipe()) {
            BlxckoutFXRenderContext.enterJeiInformationRecipeRender();
        }
    }

    @Inject(method = "drawRecipe", at = @At("RETURN"), require = 0)
    private void blxckoutfx$exitJeiRecipeLayoutRender(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Exits information before layout, the reverse of the order of entry.
        if (BlxckoutFXRenderContext.isRenderingJeiInformationRecipe()) {
            BlxckoutFXRenderContext.exitJeiInformationRecipeRender();
        }
        BlxckoutFXRenderContext.exitJeiRecipeLayoutRender();
    }

    // Resolves the layout's recipe category uid reflectively and checks for jei:information
    private boolean blxckoutfx$isInformationRecipe() {
        // Any missing method, null result or reflective failure yields false, so the layout is
        // treated as an ordinary recipe rather than aborting the draw.
        try {
            Method getRecipeCategory = RECIPE_CATEGORY_METHODS.get(getClass()).orElse(null);
            if (getRecipeCategory == null) {
                return false;
            }

            Object recipeCategory = getRecipeCategory.invoke(this);
            if (recipeCategory == null) {
                return false;
            }

            // The lookup is keyed by the category's runtime class, so different category
            // implementations each get their own cached method.
            Method getRecipeType = RECIPE_TYPE_METHODS.get(recipeCategory.getClass()).orElse(null);
            if (getRecipeType == null) {
                return false;
            }

            Object recipeType = getRecipeType.invoke(recipeCategory);
            if (recipeType == null) {
                return false;
            }

            Method getUid = UID_METHODS.get(recipeType.getClass()).orElse(null);
            if (getUid == null) {
                return false;
            }

            Object uid = getUid.invoke(recipeType);
            // For example, a uid of `jei:information` gives true, while `jei:crafting`, a
            // non-`jei` namespace, or a uid that is not an `Identifier` all give false.
            return uid instanceof Identifier identifier
                    && "jei".equals(identifier.getNamespace())
                    && "information".equals(identifier.getPath());
        } catch (ReflectiveOperationException exception) {
            return false;
        }
    }

    /**
     * `getMethod` finds only public no-argument methods, inherited ones included, and returns
     * empty when none exists.
     */
    private static Optional<Method> findPublicMethod(Class<?> type, String name) {
        try {
            return Optional.of(type.getMethod(name));
        } catch (NoSuchMethodException ignored) {
            return Optional.empty();
        }
    }
}
