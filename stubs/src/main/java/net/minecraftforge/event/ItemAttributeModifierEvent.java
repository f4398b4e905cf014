// Stand-in for Forge: an item stack's attribute modifiers for a slot are being gathered; listeners may add
// modifiers.
package net.minecraftforge.event;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event
{
    private final ItemStack stack;
    private final EquipmentSlot slotType;
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slotType, Multimap<Attribute, AttributeModifier> modifiers)
    {
        this.stack = stack;
        this.slotType = slotType;
        this.modifiers = ArrayListMultimap.create(modifiers);
    }

    /** The modifiers as changed by the listeners (read-only view). */
    public Multimap<Attribute, AttributeModifier> getModifiers()
    {
        return Multimaps.unmodifiableMultimap(modifiers);
    }

    /**
     * Only adding exists here; Forge's event can also remove or clear modifiers and give back the
     * original map.
     */
    public boolean addModifier(Attribute attribute, AttributeModifier modifier)
    {
        return modifiers.put(attribute, modifier);
    }

    public ItemStack getItemStack()
    {
        return stack;
    }

    public EquipmentSlot getSlotType()
    {
        return slotType;
    }
}
