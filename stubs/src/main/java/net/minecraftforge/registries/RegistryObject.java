// Stand-in for Forge: a reference to an entry that is filled when its registry event has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T>
{
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id)
    {
        this.id = id;
    }

    void fill(T value)
    {
        this.value = value;
    }

    public ResourceLocation getId()
    {
        return id;
    }

    public boolean isPresent()
    {
        return value != null;
    }

    @Override
    public T get()
    {
        if (value == null)
            throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
