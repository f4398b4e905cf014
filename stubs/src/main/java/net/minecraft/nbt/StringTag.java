// Stand-in for Minecraft: a string NBT value.
package net.minecraft.nbt;

/**
 * Holds a string; toString quotes it without escaping inner quotes, unlike Minecraft.
 */
public class StringTag implements Tag
{
    private final String value;

    public StringTag(String value)
    {
        this.value = value;
    }

    public String getAsString()
    {
        return value;
    }

    @Override
    public byte getId()
    {
        return TAG_STRING;
    }

    @Override
    public Tag copy()
    {
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof StringTag other && value.equals(other.value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        return "\"" + value + "\"";
    }
}
