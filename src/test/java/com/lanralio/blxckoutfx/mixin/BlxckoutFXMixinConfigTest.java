/*
 * Checks the mixin config and the mod metadata that loads it. The test reads
 * blxckoutfx.mixins.json from the classpath with Gson and checks its package, plugin and
 * compatibility level. It then compares the "client" list, with the package prefixed to each
 * entry, against the classes carrying @Mixin found by scanning the compiled output. Both sides are
 * TreeSets, so order does not matter but every name must match. Last, the text of
 * neoforge.mods.toml is searched for the mod id and the config file name.
 */
package com.lanralio.blxckoutfx.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * The mixin config lists exactly the compiled classes annotated with @Mixin, and mods.toml names
 * that config.
 */
class BlxckoutFXMixinConfigTest {
    private static final String PACKAGE = "com.lanralio.blxckoutfx.mixin";

    @Test
    void configListsExactlyTheBuiltMixinsAndIsNamedByModsToml() throws Exception {
        // Gson reads into a raw Map, where JSON strings become String and arrays become List,
        // which the casts below rely on.
        Map<?, ?> config = new Gson().fromJson(resourceText("blxckoutfx.mixins.json"), Map.class);
        assertEquals(PACKAGE, config.get("package"));
        assertEquals(BlxckoutFXOptionalMixinPlugin.class.getName(), config.get("plugin"));
        assertEquals("JAVA_17", config.get("compatibilityLevel"));

        Set<String> listed = new TreeSet<>();
        // Entries are relative to the package, so jei.ShapelessIconMixin becomes
        // com.lanralio.blxckoutfx.mixin.jei.ShapelessIconMixin. Only the "client" list is
        // compared.
        for (Object name : (List<?>) config.get("client")) {
            listed.add(PACKAGE + "." + name);
        }
        // Set equality fails both when a listed class was not built and when a built mixin is not
        // listed.
        assertEquals(compiledMixins(), listed);

        String modsToml = resourceText("META-INF/neoforge.mods.toml");
        // Plain substring checks, so the spacing around = in the TOML must match exactly.
        assertTrue(modsToml.contains("modId = \"blxckoutfx\""), modsToml);
        assertTrue(modsToml.contains("config = \"blxckoutfx.mixins.json\""), modsToml);
    }

    private static Set<String> compiledMixins() throws Exception {
        // The root the plugin class was loaded from; the walk below treats it as a directory of
        // class files.
        Path classes = Path.of(BlxckoutFXOptionalMixinPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Set<String> mixins = new TreeSet<>();
        // Walks only the mixin package subtree. The stream is closed by try-with-resources.
        try (Stream<Path> files = Files.walk(classes.resolve(PACKAGE.replace('.', '/')))) {
            // Casting the method reference to Iterable lets a plain for loop consume the stream,
            // so the IOException from hasMixinAnnotation can propagate, which a lambda could not
            // do.
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                if (hasMixinAnnotation(file)) {
                    // The relative path, such as com/lanralio/blxckoutfx/mixin/jei/X.class, has
                    // its separators turned into dots; the ".class" suffix is cut below.
                    String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    mixins.add(name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        return mixins;
    }

    private static boolean hasMixinAnnotation(Path file) throws IOException {
        // A one-element array lets the anonymous visitor record a result in a captured variable.
        boolean[] found = {false};
        try (InputStream stream = Files.newInputStream(file)) {
            new ClassReader(stream).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    // The |= keeps a match once it is found; the descriptor is checked whether or
                    // not the annotation is runtime-visible.
                    found[0] |= "Lorg/spongepowered/asm/mixin/Mixin;".equals(descriptor);
                    // Returning null skips the annotation's values.
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return found[0];
    }

    private static String resourceText(String name) throws IOException {
        try (InputStream stream = BlxckoutFXMixinConfigTest.class.getClassLoader().getResourceAsStream(name)) {
            // Fails with the resource name when the file is missing, instead of a
            // NullPointerException below.
            assertTrue(stream != null, name);
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
