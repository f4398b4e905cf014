// Stand-in for Minecraft: a data registry (such as damage types) whose entries are looked up as holders.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T>
{
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key)
    {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key()
    {
        return key;
    }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value)
    {
        final Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        if (entries.putIfAbsent(entryKey, holder) != null)
            throw new IllegalStateException("Duplicate registration " + entryKey);
        return holder;
    }

    /** The holder under a key; throws when there is none. */
    public Holder.Reference<T> m_246971_(ResourceKey<T> entryKey)
    {
        final Holder.Reference<T> holder = entries.get(entryKey);
        if (holder == null)
            throw new IllegalStateException("Missing key in " + key.location() + ": " + entryKey.location());
        return holder;
    }
}
