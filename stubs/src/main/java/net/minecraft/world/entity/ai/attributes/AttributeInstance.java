// Stand-in for Minecraft: one entity's value of an attribute: a base value plus modifiers by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class AttributeInstance
{
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute)
    {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public void setBaseValue(double baseValue)
    {
        this.baseValue = baseValue;
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id)
    {
        return modifiers.get(id);
    }

    public Set<AttributeModifier> m_22122_()
    {
        return Collections.unmodifiableSet(new LinkedHashSet<>(modifiers.values()));
    }

    /** Adds a modifier that is saved with the entity. Throws when one with the same UUID is already there. */
    public void m_22125_(AttributeModifier modifier)
    {
        add(modifier);
    }

    /** Adds a modifier that is not saved with the entity. Throws when one with the same UUID is already there. */
    public void m_22118_(AttributeModifier modifier)
    {
        add(modifier);
    }

    private void add(AttributeModifier modifier)
    {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void m_22120_(UUID id)
    {
        modifiers.remove(id);
    }

    /** The base, then additions, then MULTIPLY_BASE on that sum, then each MULTIPLY_TOTAL; kept in range. */
    public double m_22135_()
    {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values())
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION)
                value += modifier.m_22218_();
        double result = value;
        for (AttributeModifier modifier : modifiers.values())
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE)
                result += value * modifier.m_22218_();
        for (AttributeModifier modifier : modifiers.values())
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL)
                result *= 1.0 + modifier.m_22218_();
        return attribute.sanitizeValue(result);
    }
}
