/*
 * Defines a beneficial effect that REPotions ties to the magic_damage attribute, with one curative
 * stack of Items.field_151117_aB.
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

public class FascinatedEffect extends Effect {
    protected FascinatedEffect() {
        super(EffectType.BENEFICIAL, 0xF87D23);
    }

    public boolean func_188408_i() {
        return true;
    }

    public List<ItemStack> getCurativeItems() {
        return Lists.newArrayList(new ItemStack(Items.field_151117_aB));
    }

    /**
     * The modifier's own amount is not read, so amplifier 1 yields 0.2 and amplifier 3 yields 0.4.
     */
    public double func_111183_a(int amplifier, @Nonnull AttributeModifier modifier) {
        return 0.1D * (amplifier + 1);
    }
}
