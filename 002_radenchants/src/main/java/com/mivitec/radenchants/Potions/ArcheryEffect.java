/*
 * Defines a beneficial effect that REPotions ties to the projectile_damage attribute, with one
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

public class ArcheryEffect extends Effect {
    protected ArcheryEffect() {
        super(EffectType.BENEFICIAL, 0xF87D23);
    }

    public boolean func_188408_i() {
        return true;
    }

    public List<ItemStack> getCurativeItems() {
        return Lists.newArrayList(new ItemStack(Items.field_151117_aB));
    }

    /**
     * The value comes from amplifier alone, so amplifier 0 gives 0.1 and amplifier 2 gives 0.3.
     */
    public double func_111183_a(int amplifier, @Nonnull AttributeModifier modifier) {
        return 0.1D * (amplifier + 1);
    }
}
