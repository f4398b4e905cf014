// Stand-in for Minecraft: a numeric NBT value (byte, short or int); any numeric tag can be read as any
// number type.
package net.minecraft.nbt;

/**
 * One class covers byte, short and int tags by their id; Minecraft has a subclass for each, plus
 * long, float and double tags.
 */
public class NumericTag implements Tag
{
    private final byte id;
    private final Number value;

    private NumericTag(byte id, Number value)
    {
        this.id = id;
        this.value = value;
    }

    public static NumericTag ofByte(byte value)
    {
        return new NumericTag(TAG_BYTE, value);
    }

    public static NumericTag ofShort(short value)
    {
        return new NumericTag(TAG_SHORT, value);
    }

    public static NumericTag ofInt(int value)
    {
        return new NumericTag(TAG_INT, value);
    }

    @Override
    public byte getId()
    {
        return id;
    }

    @Override
    public Tag copy()
    {
        return this;
    }

    public Number getAsNumber()
    {
        return value;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NumericTag other && id == other.id && value.equals(other.value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode() * 31 + id;
    }

    @Override
    public String toString()
    {
        return switch (id)
        {
            case TAG_BYTE -> value + "b";
            case TAG_SHORT -> value + "s";
            default -> value.toString();
        };
    }
}
