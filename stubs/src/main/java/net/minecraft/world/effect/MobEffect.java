// Stand-in for Minecraft: a status effect type. Subclasses override the per-tick test and action; attribute
// modifiers registered with m_19472_ are applied (scaled by amplifier + 1) while the effect is active.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect
{
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color)
    {
    }

    /** Whether the tick action (m_6742_) runs this tick, given the remaining duration and the amplifier. */
    public boolean m_6584_(int duration, int amplifier)
    {
        return false;
    }

    /** The tick action. */
    public void m_6742_(LivingEntity entity, int amplifier)
    {
    }

    /** Registers an attribute modifier (UUID as a string) that the effect applies while active. */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation)
    {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect modifier", amount, operation));
        return this;
    }

    /** Puts this effect's modifiers on the entity, each amount multiplied by amplifier + 1. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier)
    {
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet())
        {
            final AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance == null)
                continue;
            final AttributeModifier modifier = entry.getValue();
            instance.m_22120_(modifier.m_22209_());
            instance.m_22125_(new AttributeModifier(modifier.m_22209_(), modifier.m_22214_(), modifier.m_22218_() * (amplifier + 1), modifier.m_22217_()));
        }
    }

    public void removeAttributeModifiers(LivingEntity entity)
    {
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet())
        {
            final AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance != null)
                instance.m_22120_(entry.getValue().m_22209_());
        }
    }

    /** The items that cure this effect: milk by default. */
    public List<ItemStack> getCurativeItems()
    {
        final List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.f_42455_));
        return items;
    }

    @Override
    public String toString()
    {
        final ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id != null ? id.toString() : getClass().getSimpleName();
    }
}
