// Stand-in for Minecraft: a piece of armor, with armor and toughness modifiers in its slot.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Adds additive armor and toughness modifiers only in its own slot, to a new mutable map, unlike
 * Minecraft, whose map is immutable and may add knockback resistance.
 */
public class ArmorItem extends Item implements Equipable
{
    private final EquipmentSlot slot;
    private final int defense;
    private final float toughness;
    private final UUID modifierId;

    public ArmorItem(EquipmentSlot slot, int defense, float toughness, Properties properties)
    {
        super(properties);
        this.slot = slot;
        this.defense = defense;
        this.toughness = toughness;
        this.modifierId = UUID.nameUUIDFromBytes(("armor modifier " + slot).getBytes());
    }

    /** The slot it is worn in. */
    @Override
    public EquipmentSlot m_40402_()
    {
        return slot;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot)
    {
        final Multimap<Attribute, AttributeModifier> modifiers = super.getDefaultAttributeModifiers(slot);
        if (slot == this.slot)
        {
            modifiers.put(Attributes.f_22284_, new AttributeModifier(modifierId, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
            modifiers.put(Attributes.f_22285_, new AttributeModifier(modifierId, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
        }
        return modifiers;
    }
}
