// Stand-in for Minecraft: the key of a registry entry (or of a registry, under the root).
package net.minecraft.resources;

import java.util.Objects;

/**
 * Every call builds a new key that is compared by value, whereas Minecraft interns keys so equal
 * ones are the same object.
 */
public class ResourceKey<T>
{
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location)
    {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, ResourceLocation location)
    {
        return new ResourceKey<>(registry.location, location);
    }

    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(ResourceLocation location)
    {
        return new ResourceKey<>(ROOT, location);
    }

    public ResourceLocation location()
    {
        return location;
    }

    public ResourceLocation registry()
    {
        return registryName;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceKey<?> other && registryName.equals(other.registryName) && location.equals(other.location);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(registryName, location);
    }

    @Override
    public String toString()
    {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
