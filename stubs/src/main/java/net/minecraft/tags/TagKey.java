// Stand-in for Minecraft: a named tag of a registry. Members come from the files
// data/<ns>/tags/<registry>s/<path>.json on the classpath (all of them, merged): a "values" list of ids, where
// "#ns:path" includes another tag.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Membership is read from classpath JSON on the first contains call and cached for good, with no
 * reload. All files' values merge, since "replace" and "required" are ignored, and a cyclic
 * include is silently cut off rather than failing as in Minecraft. The folder is always the
 * registry path plus "s", so damage_type tags are looked for under damage_types.
 */
public class TagKey<T>
{
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location)
    {
        this.registry = registry;
        this.location = location;
    }

    /** Create. */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location)
    {
        return new TagKey<>(registry, location);
    }

    public ResourceKey<? extends Registry<T>> registry()
    {
        return registry;
    }

    public ResourceLocation location()
    {
        return location;
    }

    /** The id is in the tag; null is in none. */
    public boolean contains(ResourceLocation id)
    {
        return id != null && MEMBERS.computeIfAbsent(this, key -> load(location, new HashSet<>())).contains(id);
    }

    private Set<ResourceLocation> load(ResourceLocation tag, Set<ResourceLocation> visiting)
    {
        final Set<ResourceLocation> members = new HashSet<>();
        if (!visiting.add(tag))
            return members;
        final String path = "data/" + tag.getNamespace() + "/tags/" + registry.location().getPath() + "s/" + tag.getPath() + ".json";
        try
        {
            final Enumeration<URL> files = Thread.currentThread().getContextClassLoader().getResources(path);
            while (files.hasMoreElements())
            {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8))
                {
                    final JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    if (!json.has("values"))
                        continue;
                    for (JsonElement value : json.getAsJsonArray("values"))
                    {
                        final String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (id.startsWith("#"))
                            members.addAll(load(new ResourceLocation(id.substring(1)), visiting));
                        else
                            members.add(new ResourceLocation(id));
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Cannot read tag " + path, e);
        }
        return members;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof TagKey<?> other && registry.equals(other.registry) && location.equals(other.location);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(registry, location);
    }

    @Override
    public String toString()
    {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
