// Stand-in for Minecraft: access to the data registries (here only damage types).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess
{
    /** The one registry set of the stand-in game; DamageTypes registers the vanilla damage types into it. */
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    private final Map<ResourceKey<?>, MappedRegistry<?>> registries = new HashMap<>();

    /** The registry under a key, created empty on first use. */
    @SuppressWarnings("unchecked")
    public <E> MappedRegistry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key)
    {
        synchronized (registries)
        {
            return (MappedRegistry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey<Registry<E>>) k));
        }
    }
}
