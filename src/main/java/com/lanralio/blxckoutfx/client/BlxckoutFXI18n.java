/*
 * Translates keys through the game's I18n. If that returns the key unchanged, it formats a
 * fallback string read from the mod's bundled English lang files instead. The fallback table is
 * built once when the class loads and is only read afterwards.
 */
package com.lanralio.blxckoutfx.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.client.resources.I18n;

public final class BlxckoutFXI18n
{
    private static final Map<String, String> FALLBACKS = loadFallbacks();

    public static String format(String key, Object... args)
    {
        // A result equal to the key is treated as a missing translation.
        String translated = I18n.func_135052_a(key, args);
        if (!key.equals(translated))
        {
            return translated;
        }

        String fallback = FALLBACKS.get(key);
        if (fallback == null)
        {
            return translated;
        }

        try
        {
            // If the fallback's placeholders do not fit the arguments, the raw fallback text is
            // returned.
            return String.format(fallback, args);
        }
        catch (IllegalFormatException ignored)
        {
            return fallback;
        }
    }

    private static Map<String, String> loadFallbacks()
    {
        Map<String, String> values = new HashMap<>();
        load(values, "assets/blxckoutfx/lang/en_us.lang");
        // This file is loaded second, so its entries replace duplicate keys from the lowercase
        // file.
        load(values, "assets/blxckoutfx/lang/en_US.lang");
        return values;
    }

    private static void load(Map<String, String> values, String path)
    {
        InputStream stream = BlxckoutFXI18n.class.getClassLoader().getResourceAsStream(path);
        if (stream == null)
        {
            return;
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.isEmpty() || line.charAt(0) == '#')
                {
                    continue;
                }

                int separator = line.indexOf('=');
                // Skips lines with no '=' or an empty key. The value keeps everything after the
                // first '=', so "a=b=c" maps "a" to "b=c".
                if (separator <= 0)
                {
                    continue;
                }

                values.put(line.substring(0, separator), line.substring(separator + 1));
            }
        }
        catch (IOException ignored)
        {
        }
    }

    private BlxckoutFXI18n()
    {
    }
}
