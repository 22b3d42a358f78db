/*
 * Holds the client settings in one shared instance, loaded on first use and backed by a properties
 * file in the game's config directory. read replaces missing, unknown or out-of-range values with
 * defaults and keeps dark mode and the preset index consistent. Each setter changes one field,
 * then save rewrites the whole file, records its stamp and pushes the values to AE2 support.
 * ConfigEventHandler compares that stamp with the file on every client tick and re-reads the file
 * when they differ, so saves made here do not trigger a re-read.
 */
package com.lanralio.blxckoutfx.client.config;

import com.lanralio.blxckoutfx.BlxckoutFX;
import com.lanralio.blxckoutfx.client.integration.ae2.BlxckoutFXAe2Support;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Client settings, kept in config/blxckoutfx-client.properties. Every setter writes the file at
 * once; edits made to the file while the game runs are picked up on the next client tick.
 */
public final class BlxckoutFXClientConfig {
    private static final String FILE_NAME = "blxckoutfx-client.properties";
    /**
     * Preset indexes run from 0 to 4, and 0 is the only one with dark mode off.
     */
    private static final int DEFAULT_PRESET_INDEX = 2;
    private static final int MAX_PRESET_INDEX = 4;

    /**
     * Created by the first load and returned by every later load, so all callers share one object
     * that read and the setters change in place.
     */
    private static BlxckoutFXClientConfig instance;

    /**
     * These initialisers are also the defaults: read builds a fresh instance and takes its fields
     * as fallbacks.
     */
    private boolean darkModeEnabled = true;
    private int presetIndex = DEFAULT_PRESET_INDEX;
    private boolean ae2ThemeEnabled = true;
    private Ae2ThemeMode ae2ThemeMode = Ae2ThemeMode.Blackout;
    private boolean inventoryButtonEnabled = true;
    private boolean inventoryButtonLocked;
    private InventoryButtonPreset inventoryButtonPreset = InventoryButtonPreset.BottomLeft;
    private InventoryButtonStyle inventoryButtonStyle = InventoryButtonStyle.Classic;
    /**
     * Used for placement only while the preset is Custom.
     */
    private int inventoryButtonX;
    private int inventoryButtonY;
    /**
     * This class has no setter for it, so only the file sets it.
     */
    private boolean developerMode;
    private String lastConfigCategory = BlxckoutFXConfigScreen.Category.OVERVIEW.name();

    /**
     * Modification time and size of the file as last read or written; null while it is missing.
     */
    private String fileStamp;

    /**
     * The shared config, read from the file on first use.
     */
    public static BlxckoutFXClientConfig load() {
        if (instance == null) {
            instance = new BlxckoutFXClientConfig();
            // The file is read once here; later changes to it come in through ConfigEventHandler.
            instance.read(readProperties());
        }
        return instance;
    }

    /**
     * Writes a complete file when it is missing or held unknown or out-of-range values, then
     * brings AE2 support in step.
     */
    public static void normalize() {
        BlxckoutFXClientConfig config = load();
        // Properties compare as maps of strings. A missing file gives an empty map, and a file
        // saying presetIndex=9 was read as 4; both differ from the normalized values, so the file
        // is rewritten.
        if (!config.toProperties().equals(readProperties())) {
            config.save();
        }
        // The sync runs whether or not a save happened.
        BlxckoutFXAe2Support.syncFromConfig(config);
    }

    public boolean isDarkModeEnabled() {
        return this.darkModeEnabled;
    }

    /**
     * Off sets preset 0; on from preset 0 sets the default preset.
     */
    public void setDarkModeEnabled(boolean enabled) {
        // For example, preset 3 turned off gives 0, and turning on again from 0 gives 2; turning
        // on while the preset is 3 keeps 3.
        this.darkModeEnabled = enabled;
        if (!enabled) {
            this.presetIndex = 0;
        } else if (this.presetIndex == 0) {
            this.presetIndex = DEFAULT_PRESET_INDEX;
        }
        save();
    }

    public int getPresetIndex() {
        return this.presetIndex;
    }

    /**
     * Clamps to 0..4; preset 0 means dark mode off.
     */
    public void setPresetIndex(int index) {
        // For example, 7 stores 4 with dark mode on, and -2 stores 0 with dark mode off.
        this.presetIndex = clampPresetIndex(index);
        this.darkModeEnabled = this.presetIndex != 0;
        save();
    }

    public boolean isAe2ThemeEnabled() {
        return this.ae2ThemeEnabled;
    }

    public Ae2ThemeMode getAe2ThemeMode() {
        return this.ae2ThemeMode;
    }

    public void setAe2ThemeMode(Ae2ThemeMode mode) {
        // A null argument falls back to the default, as it does in the other enum setters.
        this.ae2ThemeMode = mode == null ? Ae2ThemeMode.Blackout : mode;
        save();
    }

    public boolean isInventoryButtonEnabled() {
        return this.inventoryButtonEnabled;
    }

    public void setInventoryButtonEnabled(boolean enabled) {
        this.inventoryButtonEnabled = enabled;
        save();
    }

    public boolean isInventoryButtonLocked() {
        return this.inventoryButtonLocked;
    }

    public void setInventoryButtonLocked(boolean locked) {
        this.inventoryButtonLocked = locked;
        save();
    }

    public InventoryButtonPreset getInventoryButtonPreset() {
        return this.inventoryButtonPreset;
    }

    public void setInventoryButtonPreset(InventoryButtonPreset preset) {
        this.inventoryButtonPreset = preset == null ? InventoryButtonPreset.BottomLeft : preset;
        save();
    }

    public InventoryButtonStyle getInventoryButtonStyle() {
        return this.inventoryButtonStyle;
    }

    public void setInventoryButtonStyle(InventoryButtonStyle style) {
        this.inventoryButtonStyle = style == null ? InventoryButtonStyle.Classic : style;
        save();
    }

    public int getInventoryButtonX() {
        return this.inventoryButtonX;
    }

    public int getInventoryButtonY() {
        return this.inventoryButtonY;
    }

    public void setInventoryButtonX(int x) {
        this.inventoryButtonX = x;
        save();
    }

    public void setInventoryButtonY(int y) {
        this.inventoryButtonY = y;
        save();
    }

    public boolean isDeveloperMode() {
        return this.developerMode;
    }

    public String getLastConfigCategory() {
        return this.lastConfigCategory;
    }

    public void setLastConfigCategory(String category) {
        // Passing the value through fromConfigValue and back to a name means only Category names
        // are stored.
        this.lastConfigCategory = BlxckoutFXConfigScreen.Category.fromConfigValue(category).name();
        save();
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    /**
     * The values as the file lists them, for a later {@link #restore}.
     */
    Properties snapshot() {
        // Builds a new Properties from the current fields on each call.
        return toProperties();
    }

    /**
     * Puts back values taken by {@link #snapshot} and writes the file.
     */
    void restore(Properties values) {
        // Going through read gives restored values the same defaulting and clamping as a file
        // read.
        read(values);
        save();
    }

    private static int clampPresetIndex(int index) {
        return Math.max(0, Math.min(index, MAX_PRESET_INDEX));
    }

    /**
     * Missing, unknown or out-of-range values get their defaults; dark mode and preset are put in
     * step as the setters do.
     */
    private void read(Properties properties) {
        this.fileStamp = stamp();
        // The fresh instance's field initialisers supply every fallback, so the defaults are
        // written in one place.
        BlxckoutFXClientConfig defaults = new BlxckoutFXClientConfig();
        this.darkModeEnabled = bool(properties, "darkModeEnabled", defaults.darkModeEnabled);
        // For example, darkModeEnabled=true with presetIndex=0 ends as preset 2, and
        // darkModeEnabled=false with presetIndex=3 ends as preset 0.
        this.presetIndex = clampPresetIndex(integer(properties, "presetIndex", defaults.presetIndex));
        if (!this.darkModeEnabled) {
            this.presetIndex = 0;
        } else if (this.presetIndex == 0) {
            this.presetIndex = DEFAULT_PRESET_INDEX;
        }
        this.ae2ThemeEnabled = bool(properties, "ae2ThemeEnabled", defaults.ae2ThemeEnabled);
        this.ae2ThemeMode = constant(properties, "ae2ThemeMode", defaults.ae2ThemeMode);
        this.inventoryButtonEnabled = bool(properties, "inventoryButtonEnabled", defaults.inventoryButtonEnabled);
        this.inventoryButtonLocked = bool(properties, "inventoryButtonLocked", defaults.inventoryButtonLocked);
        this.inventoryButtonPreset = constant(properties, "inventoryButtonPreset", defaults.inventoryButtonPreset);
        this.inventoryButtonStyle = constant(properties, "inventoryButtonStyle", defaults.inventoryButtonStyle);
        this.inventoryButtonX = integer(properties, "inventoryButtonX", defaults.inventoryButtonX);
        this.inventoryButtonY = integer(properties, "inventoryButtonY", defaults.inventoryButtonY);
        this.developerMode = bool(properties, "developerMode", defaults.developerMode);
        this.lastConfigCategory = BlxckoutFXConfigScreen.Category.fromConfigValue(properties.getProperty("lastConfigCategory")).name();
    }

    private static Properties readProperties() {
        Properties properties = new Properties();
        Path file = file();
        // A missing file, or a read that fails, leaves the map with whatever was loaded, possibly
        // nothing, and read fills the rest with defaults.
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException | IllegalArgumentException exception) {
                BlxckoutFX.LOGGER.warn("Failed to read {}, using defaults", file, exception);
            }
        }
        return properties;
    }

    private Properties toProperties() {
        Properties properties = new Properties();
        // Compared with the file's contents, so these must be the exact strings that save writes.
        properties.putAll(values());
        return properties;
    }

    /**
     * Keys in the order the file lists them.
     */
    private Map<String, String> values() {
        // A LinkedHashMap keeps insertion order, and that order becomes the line order in the
        // file.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("darkModeEnabled", String.valueOf(this.darkModeEnabled));
        values.put("presetIndex", String.valueOf(this.presetIndex));
        values.put("ae2ThemeEnabled", String.valueOf(this.ae2ThemeEnabled));
        values.put("ae2ThemeMode", this.ae2ThemeMode.name());
        values.put("inventoryButtonEnabled", String.valueOf(this.inventoryButtonEnabled));
        values.put("inventoryButtonLocked", String.valueOf(this.inventoryButtonLocked));
        values.put("inventoryButtonPreset", this.inventoryButtonPreset.name());
        values.put("inventoryButtonStyle", this.inventoryButtonStyle.name());
        values.put("inventoryButtonX", String.valueOf(this.inventoryButtonX));
        values.put("inventoryButtonY", String.valueOf(this.inventoryButtonY));
        values.put("developerMode", String.valueOf(this.developerMode));
        values.put("lastConfigCategory", this.lastConfigCategory);
        return values;
    }

    /**
     * Writes the file and keeps AE2 support in step with the values just written.
     */
    private void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                // Lines are written by hand rather than through Properties.store, which gives one
                // fixed header and the key order of values().
                writer.write("# BlxckoutFX client settings\n");
                for (Map.Entry<String, String> entry : values().entrySet()) {
                    writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
                }
            }
        } catch (IOException exception) {
            BlxckoutFX.LOGGER.error("Failed to write {}", file, exception);
        }
        // Recording the stamp of the file just written keeps the tick handler from re-reading this
        // save; the stamp is taken even after a failed write, from whatever file is there.
        this.fileStamp = stamp();
        BlxckoutFXAe2Support.syncFromConfig(this);
    }

    private static String stamp() {
        Path file = file();
        try {
            // Null covers both a missing file and a failed lookup, and Objects.equals treats two
            // nulls as equal, so a file that stays missing is not re-read each tick.
            return Files.isRegularFile(file) ? Files.getLastModifiedTime(file) + "/" + Files.size(file) : null;
        } catch (IOException exception) {
            return null;
        }
    }

    private static boolean bool(Properties properties, String key, boolean fallback) {
        String value = properties.getProperty(key, "").trim();
        // Only true or false count, in any case and with spaces trimmed; values such as yes or 1
        // give the fallback.
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(value);
        }
        return fallback;
    }

    private static int integer(Properties properties, String key, int fallback) {
        try {
            // A missing key parses the empty string and throws, and so does a number beyond the
            // int range, so both give the fallback.
            return Integer.parseInt(properties.getProperty(key, "").trim());
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    private static <E extends Enum<E>> E constant(Properties properties, String key, E fallback) {
        String value = properties.getProperty(key, "").trim();
        // The constants come from the fallback's enum and match by name ignoring case, so topright
        // gives TopRight.
        for (E constant : fallback.getDeclaringClass().getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(value)) {
                return constant;
            }
        }
        return fallback;
    }

    /**
     * Stored in the file by constant name, so renaming a constant sends saved files back to the
     * default.
     */
    public enum Ae2ThemeMode {
        Blxckout,
        Blackout
    }

    /**
     * The order is the position dropdown's.
     */
    public enum InventoryButtonPreset {
        BottomLeft,
        BottomRight,
        TopLeft,
        TopRight,
        Custom
    }

    /**
     * Passed to the button's width and height calculations, so changing it shifts the corner
     * presets.
     */
    public enum InventoryButtonStyle {
        Classic,
        Short
    }

    /**
     * Re-reads the file on the client tick when it changed on disk since it was last read or
     * written, then brings AE2 support in step.
     */
    public static final class ConfigEventHandler {
        @SubscribeEvent
        public void onClientTick(ClientTickEvent.Post event) {
            BlxckoutFXClientConfig config = load();
            // This is a file lookup on every tick. An outside edit is read without saving, so
            // unknown values stay in the file until the next save or normalize.
            if (!Objects.equals(config.fileStamp, stamp())) {
                config.read(readProperties());
                // The sync is needed here because read does not sync on its own.
                BlxckoutFXAe2Support.syncFromConfig(config);
            }
        }
    }
}
