// Stand-in for Minecraft's language table: en_us.json files from the classpath, then from resource packs.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static volatile Map<String, String> table = Map.of();

    private Language() {
    }

    public static String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    /**
     * Reads every {@code assets/<namespace>/lang/en_us.json} on the classpath, then those under
     * {@code <gameDir>/resourcepacks/<pack>/}; a malformed file fails the whole load.
     */
    public static void load(Path gameDir) throws IOException {
        Map<String, String> loaded = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        Enumeration<URL> roots = loader.getResources("assets");
        for (URL root : Collections.list(roots)) {
            try {
                URI uri = root.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try (FileSystem fs = FileSystems.newFileSystem(uri, Map.of())) {
                        readAssets(fs.getPath("/assets"), loaded);
                    } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                        readAssets(FileSystems.getFileSystem(uri).getPath("/assets"), loaded);
                    }
                } else {
                    readAssets(Path.of(uri), loaded);
                }
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        Path packs = gameDir == null ? null : gameDir.resolve("resourcepacks");
        // Every pack folder under resourcepacks is read in name order and zipped packs are
        // skipped, whereas the game reads only the enabled packs, zipped ones included, in the
        // player's chosen order.
        if (packs != null && Files.isDirectory(packs)) {
            try (Stream<Path> list = Files.list(packs)) {
                for (Path pack : list.sorted().toList()) {
                    if (Files.isDirectory(pack.resolve("assets"))) {
                        readAssets(pack.resolve("assets"), loaded);
                    }
                }
            }
        }
        table = Map.copyOf(loaded);
    }

    private static void readAssets(Path assets, Map<String, String> into) throws IOException {
        List<Path> namespaces;
        try (Stream<Path> list = Files.list(assets)) {
            namespaces = list.sorted().toList();
        }
        for (Path namespace : namespaces) {
            Path file = namespace.resolve("lang").resolve("en_us.json");
            if (Files.isRegularFile(file)) {
                try (InputStream in = Files.newInputStream(file);
                     Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                    if (entries == null) {
                        throw new IOException("Empty language file " + file);
                    }
                    into.putAll(entries);
                } catch (JsonParseException e) {
                    // Here a bad file aborts the whole load, while the game logs it and skips that
                    // file.
                    throw new IOException("Malformed language file " + file, e);
                }
            }
        }
    }
}
