/*
 * Declares a beneficial mob effect with a fixed colour value and no behaviour beyond the MobEffect
 * base.
 */
package com.mivitec.radenchants.Effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ChainAttackEffect extends MobEffect {
    public ChainAttackEffect() {
        super(MobEffectCategory.BENEFICIAL, 16772812);
    }
}
