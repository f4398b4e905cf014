/*
 * Defines a harmful effect that REPotions ties to the damage_resistance attribute, with one
 * curative stack of Items.field_151117_aB.
 */
package com.mivitec.radenchants.Potions;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

public class VulnerableEffect extends Effect {
    protected VulnerableEffect() {
        super(EffectType.HARMFUL, 0xF87D23);
    }

    public boolean func_188408_i() {
        return false;
    }

    public List<ItemStack> getCurativeItems() {
        return Lists.newArrayList(new ItemStack(Items.field_151117_aB));
    }

    /**
     * The modifier argument is not read: amplifier 0 yields 0.1 and amplifier 4 yields 0.5.
     */
    public double func_111183_a(int amplifier, @Nonnull AttributeModifier modifier) {
        return 0.1D * (amplifier + 1);
    }
}
