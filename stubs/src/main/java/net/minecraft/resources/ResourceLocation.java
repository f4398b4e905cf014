// Stand-in for Minecraft: a "namespace:path" id.
package net.minecraft.resources;

/**
 * Malformed ids throw IllegalArgumentException here, where Minecraft throws
 * ResourceLocationException, and compareTo orders by the whole "namespace:path" text, where
 * Minecraft compares paths first.
 */
public class ResourceLocation implements Comparable<ResourceLocation>
{
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path)
    {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in resource location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id)
    {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    /** Throws on a malformed id. */
    public static ResourceLocation parse(String id)
    {
        return new ResourceLocation(id);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path)
    {
        return new ResourceLocation(namespace, path);
    }

    public String getNamespace()
    {
        return namespace;
    }

    public String getPath()
    {
        return path;
    }

    @Override
    public String toString()
    {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o)
    {
        return toString().compareTo(o.toString());
    }
}
