/*
 * A harmful mob effect that returns false from m_6584_ and an empty curative item list, so no
 * curative item, such as milk, removes it.
 */
package com.mivitec.radenchants.Effects;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

public class InsomniaEffect extends MobEffect {
    public InsomniaEffect() {
        super(MobEffectCategory.HARMFUL, 0x4b0082);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        return List.of();
    }
}
