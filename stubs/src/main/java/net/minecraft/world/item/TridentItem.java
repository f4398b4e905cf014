// Stand-in for Minecraft: a trident, a melee weapon held back like a spear and thrown when let go.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;

public class TridentItem extends Item
{
    public TridentItem(Properties properties)
    {
        super(properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot)
    {
        final Multimap<Attribute, AttributeModifier> modifiers = super.getDefaultAttributeModifiers(slot);
        if (slot == EquipmentSlot.MAINHAND)
        {
            modifiers.put(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Tool modifier", 8.0, AttributeModifier.Operation.ADDITION));
            modifiers.put(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Tool modifier", -2.9, AttributeModifier.Operation.ADDITION));
        }
        return modifiers;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack)
    {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 72000;
    }

    /** Let go after at least 10 ticks held back: thrown at 2.5 along the look, carrying the stack, which leaves the hand. */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft)
    {
        if (getUseDuration(stack) - timeLeft < 10)
            return;
        final ThrownTrident trident = new ThrownTrident(level, user, stack);
        trident.shootFromRotation(user, 2.5);
        level.m_7967_(trident);
        user.m_21008_(user.getUsedItemHand(), ItemStack.f_41583_);
    }
}
