// Stand-in for Forge: a registry kept in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps values by id in registration order and ids by value identity.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V>
{
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key)
    {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey()
    {
        return key;
    }

    @Override
    public synchronized void register(ResourceLocation id, V value)
    {
        if (byId.containsKey(id))
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        if (byValue.containsKey(value))
            throw new IllegalStateException("Value registered twice: " + id + " and " + byValue.get(value));
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id)
    {
        return byId.containsKey(id);
    }

    @Override
    public V getValue(ResourceLocation id)
    {
        // An unknown id gives null here, unlike Forge, which gives the registry's default value
        // when it has one.
        return byId.get(id);
    }

    @Override
    public ResourceLocation getKey(V value)
    {
        return byValue.get(value);
    }

    @Override
    public Collection<V> getValues()
    {
        return byId.values();
    }

    @Override
    public Set<Map.Entry<ResourceLocation, V>> getEntries()
    {
        return byId.entrySet();
    }
}
