// Stand-in for Minecraft: an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tags of any mix of types, since add never checks them; Minecraft's ListTag keeps one
 * element type and refuses others.
 */
public class ListTag implements Tag
{
    private final List<Tag> list = new ArrayList<>();

    public boolean add(Tag tag)
    {
        return list.add(tag);
    }

    public Tag get(int index)
    {
        return list.get(index);
    }

    public Tag remove(int index)
    {
        return list.remove(index);
    }

    /** The compound at the index, or a new empty compound when it is out of range or not a compound. */
    public CompoundTag m_128728_(int index)
    {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag compound)
            return compound;
        return new CompoundTag();
    }

    public int size()
    {
        return list.size();
    }

    public boolean isEmpty()
    {
        return list.isEmpty();
    }

    @Override
    public byte getId()
    {
        return TAG_LIST;
    }

    @Override
    public ListTag copy()
    {
        final ListTag copy = new ListTag();
        for (Tag tag : list)
            copy.list.add(tag.copy());
        return copy;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ListTag other && list.equals(other.list);
    }

    @Override
    public int hashCode()
    {
        return list.hashCode();
    }

    @Override
    public String toString()
    {
        return list.toString();
    }
}
