// Stand-in for Minecraft: an attribute type (max health, speed...) with its default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute
{
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue)
    {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue()
    {
        return defaultValue;
    }

    public String getDescriptionId()
    {
        return descriptionId;
    }

    /** Brings a computed value into the attribute's range. */
    public double sanitizeValue(double value)
    {
        return value;
    }

    @Override
    public String toString()
    {
        return descriptionId;
    }
}
