// Stand-in for Minecraft: the equipment slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot
{
    MAINHAND(Type.HAND, "mainhand"),
    OFFHAND(Type.HAND, "offhand"),
    FEET(Type.ARMOR, "feet"),
    LEGS(Type.ARMOR, "legs"),
    CHEST(Type.ARMOR, "chest"),
    HEAD(Type.ARMOR, "head");

    public enum Type
    {
        HAND, ARMOR
    }

    private final Type type;
    private final String name;

    EquipmentSlot(Type type, String name)
    {
        this.type = type;
        this.name = name;
    }

    public Type m_20743_()
    {
        return type;
    }

    public String m_20751_()
    {
        return name;
    }
}
