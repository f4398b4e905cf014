// Stand-in for Minecraft: the en_us texts of every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.fml.loading.GameHost;

/**
 * Reads only the en_us.json files of the namespaces GameHost lists, and only once, on the first
 * getInstance; Minecraft's language follows the chosen locale and resource packs and reloads with
 * them.
 */
public class Language
{
    private static Language instance;

    private final Map<String, String> texts = new HashMap<>();

    public static synchronized Language getInstance()
    {
        if (instance == null)
            instance = new Language();
        return instance;
    }

    private Language()
    {
        try
        {
            final ClassLoader loader = Thread.currentThread().getContextClassLoader();
            for (String namespace : GameHost.get().loadedModIds())
            {
                final Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements())
                {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8))
                    {
                        final JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> entry : json.entrySet())
                            texts.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key)
    {
        return texts.getOrDefault(key, key);
    }

    public boolean has(String key)
    {
        return texts.containsKey(key);
    }
}
