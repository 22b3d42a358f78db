/*
 * Decides, as each mixin is about to be applied, whether mixins in the JEI and JourneyMap packages
 * should apply; every other mixin passes straight through. An optional mixin applies only if its
 * target class declares at least one method that matches a name-and-descriptor requirement
 * registered for that mixin. The plugin reads the target's bytes as a resource from its own class
 * loader. The requirement table is built once when the class initialises and cannot be modified
 * afterwards. An unregistered mixin, a missing class resource or a read error all disable the
 * mixin rather than letting its injection fail.
 */
package com.lanralio.blxckoutfx.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Disables optional JEI/JourneyMap mixins unless their target classes
 * contain the methods they inject into.
 */
public final class BlxckoutFXOptionalMixinPlugin implements IMixinConfigPlugin {
    /**
     * Both prefixes end with a dot, so only classes inside these packages or their subpackages
     * count as optional. A class named "com.lanralio.blxckoutfx.mixin.jeiExtra.X" would not match.
     */
    private static final String JEI_MIXIN_PREFIX = "com.lanralio.blxckoutfx.mixin.jei.";
    private static final String JOURNEYMAP_MIXIN_PREFIX = "com.lanralio.blxckoutfx.mixin.journeymap.";
    /**
     * JVM descriptor for a void method taking Minecraft, two ints and a float. Several entries
     * below share it.
     */
    private static final String MC_DRAW_BUTTON_DESC = "(Lnet/minecraft/client/Minecraft;IIF)V";

    /**
     * Keyed by the dotted, fully qualified mixin class name. Each list holds alternative
     * requirements, and any one of them is enough.
     */
    private static final Map<String, List<MethodRequirement>> REQUIRED_METHODS = createRequiredMethods();

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Non-optional mixins always apply, and their targets are never read here.
        if (!isOptionalMixin(mixinClassName)) {
            return true;
        }

        return hasRequiredTarget(targetClassName, mixinClassName);
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixin classes beyond those already listed in the config.
        return null;
    }

    @Override
    public void preApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo) {
    }

    private static boolean isOptionalMixin(String mixinClassName) {
        return mixinClassName != null
                && (mixinClassName.startsWith(JEI_MIXIN_PREFIX)
                || mixinClassName.startsWith(JOURNEYMAP_MIXIN_PREFIX));
    }

    private static boolean hasRequiredTarget(String className, String mixinClassName) {
        if (className == null || className.isEmpty() || mixinClassName == null) {
            return false;
        }

        // Turns the dotted target name into a resource path, so "a.b.C" becomes "a/b/C.class". A
        // nested name keeps its "$".
        String resourceName = className.replace('.', '/') + ".class";
        ClassLoader loader = BlxckoutFXOptionalMixinPlugin.class.getClassLoader();
        // Class.getClassLoader returns null for classes on the bootstrap loader, and then no
        // resource lookup is possible.
        if (loader == null) {
            return false;
        }

        List<MethodRequirement> requirements = REQUIRED_METHODS.get(mixinClassName);
        // An optional mixin with no table entry is always disabled. Any new class under the jei or
        // journeymap packages therefore needs an entry here.
        if (requirements == null || requirements.isEmpty()) {
            return false;
        }

        // A null stream means the target class is not visible to this loader, so the mixin is
        // skipped. try-with-resources closes the stream on every path.
        try (InputStream stream = loader.getResourceAsStream(resourceName)) {
            if (stream == null) {
                return false;
            }

            Set<String> methods = new HashSet<>();
            // Parses the raw bytes without loading the class. Each declared method is recorded as
            // name plus descriptor, such as "drawButton(Lnet/minecraft/client/Minecraft;IIF)V".
            // Returning null from visitMethod and the skip flags avoid reading method bodies,
            // because only the declarations are needed.
            new ClassReader(stream).accept(new ClassVisitor(Opcodes.ASM5) {
                @Override
                public MethodVisitor visitMethod(
                        int access,
                        String name,
                        String desc,
                        String signature,
                        String[] exceptions) {
                    methods.add(name + desc);
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);

            // Only methods declared directly in the target are collected, so an inherited method
            // does not satisfy a requirement.
            for (MethodRequirement requirement : requirements) {
                if (requirement.matches(methods)) {
                    return true;
                }
            }

            return false;
        } catch (IOException ignored) {
            return false;
        }
    }

    private static Map<String, List<MethodRequirement>> createRequiredMethods() {
        Map<String, List<MethodRequirement>> methods = new HashMap<>();
        // Each requirement lists alternative names checked against one descriptor, so either
        // spelling of the method in the target bytecode satisfies it.
        methods.put(
                "com.lanralio.blxckoutfx.mixin.jei.GuiIconButtonMixin",
                Collections.singletonList(new MethodRequirement(
                        MC_DRAW_BUTTON_DESC,
                        "drawButton",
                        "func_191745_a")));
        methods.put(
                "com.lanralio.blxckoutfx.mixin.jei.GuiIconButtonSmallMixin",
                Collections.singletonList(new MethodRequirement(
                        MC_DRAW_BUTTON_DESC,
                        "drawButton",
                        "func_191745_a")));
        // This mixin requires a method named "draw" with the drawButton descriptor, not a method
        // named drawButton.
        methods.put(
                "com.lanralio.blxckoutfx.mixin.jei.GuiIconToggleButtonMixin",
                Collections.singletonList(new MethodRequirement(
                        MC_DRAW_BUTTON_DESC,
                        "draw")));
        methods.put(
                "com.lanralio.blxckoutfx.mixin.jei.ShapelessIconMixin",
                Collections.singletonList(new MethodRequirement(
                        "(Lnet/minecraft/client/Minecraft;I)V",
                        "draw")));
        methods.put(
                "com.lanralio.blxckoutfx.mixin.journeymap.JourneyMapDrawUtilMixin",
                Collections.singletonList(new MethodRequirement(
                        "(DDDDIF)V",
                        "drawRectangle")));
        methods.put(
                "com.lanralio.blxckoutfx.mixin.journeymap.JourneyMapThemeButtonMixin",
                Collections.singletonList(new MethodRequirement(
                        "(Lnet/minecraft/client/Minecraft;II)V",
                        "drawNativeButton")));
        return Collections.unmodifiableMap(methods);
    }

    /**
     * One descriptor paired with several candidate names. For names ["drawButton",
     * "func_191745_a"], a set containing "func_191745_a(Lnet/minecraft/client/Minecraft;IIF)V"
     * matches.
     */
    private static final class MethodRequirement {
        private final String descriptor;
        private final List<String> names;

        private MethodRequirement(String descriptor, String... names) {
            this.descriptor = descriptor;
            this.names = Arrays.asList(names);
        }

        private boolean matches(Set<String> methods) {
            for (String name : names) {
                // The key must be built exactly as the visitor builds it: name immediately
                // followed by descriptor.
                if (methods.contains(name + descriptor)) {
                    return true;
                }
            }

            return false;
        }
    }
}
