// Stand-in for Minecraft: an NBT compound, a map of named values. Getters return 0, "", false or an empty
// (detached) compound or list when the key is missing or holds another type; numbers read across numeric types.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag
{
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value)
    {
        return tags.put(key, value);
    }

    public Tag get(String key)
    {
        return tags.get(key);
    }

    /** Contains the key. */
    public boolean m_128441_(String key)
    {
        return tags.containsKey(key);
    }

    /** Contains the key with a value of this type id (Tag.TAG_ANY_NUMERIC for any number). */
    public boolean contains(String key, int type)
    {
        final Tag tag = tags.get(key);
        if (tag == null)
            return false;
        return tag.getId() == type || (type == TAG_ANY_NUMERIC && tag instanceof NumericTag);
    }

    public void remove(String key)
    {
        tags.remove(key);
    }

    public boolean isEmpty()
    {
        return tags.isEmpty();
    }

    public void putByte(String key, byte value)
    {
        tags.put(key, NumericTag.ofByte(value));
    }

    public void putShort(String key, short value)
    {
        tags.put(key, NumericTag.ofShort(value));
    }

    /** Put int. */
    public void m_128405_(String key, int value)
    {
        tags.put(key, NumericTag.ofInt(value));
    }

    /** Put boolean (stored as a byte 1 or 0). */
    public void m_128379_(String key, boolean value)
    {
        putByte(key, (byte) (value ? 1 : 0));
    }

    /** Put string. */
    public void m_128359_(String key, String value)
    {
        tags.put(key, new StringTag(value));
    }

    private Number number(String key)
    {
        return tags.get(key) instanceof NumericTag numeric ? numeric.getAsNumber() : 0;
    }

    public byte getByte(String key)
    {
        return number(key).byteValue();
    }

    /** Get int. */
    public int m_128451_(String key)
    {
        return number(key).intValue();
    }

    /** Get boolean: a non-zero number. */
    public boolean m_128471_(String key)
    {
        return getByte(key) != 0;
    }

    /** Get string. */
    public String m_128461_(String key)
    {
        return tags.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    /** The stored compound (live), or a new empty one that is not stored. */
    public CompoundTag getCompound(String key)
    {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** The stored list (live), or a new empty one that is not stored; the element type is not checked. */
    public ListTag getList(String key, int elementType)
    {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public byte getId()
    {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy()
    {
        final CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode()
    {
        return tags.hashCode();
    }

    @Override
    public String toString()
    {
        final StringBuilder text = new StringBuilder("{");
        tags.forEach((key, value) -> text.append(text.length() > 1 ? "," : "").append(key).append(':').append(value));
        return text.append('}').toString();
    }
}
