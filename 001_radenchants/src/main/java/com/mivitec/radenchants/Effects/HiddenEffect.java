/*
 * A beneficial mob effect with colour value 0 and no behaviour beyond the MobEffect base class.
 */
package com.mivitec.radenchants.Effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class HiddenEffect extends MobEffect {
    public HiddenEffect() {
        super(MobEffectCategory.BENEFICIAL, 0);
    }
}
