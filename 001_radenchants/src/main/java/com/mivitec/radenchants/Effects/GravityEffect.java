/*
 * A harmful mob effect that, whenever m_6742_ runs, replaces the entity's vertical velocity with a
 * downward value scaled by the amplifier.
 */
package com.mivitec.radenchants.Effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class GravityEffect extends MobEffect {
    public GravityEffect() {
        super(MobEffectCategory.HARMFUL, 0);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        Vec3 movement = pLivingEntity.m_20184_();
        // The horizontal components are kept and Y is overwritten, not added to: amplifier 0 gives
        // -0.15 and amplifier 2 gives -0.45.
        pLivingEntity.m_20334_(movement.f_82479_, -0.15 * ((double)pAmplifier + 1), movement.f_82481_);
    }
}
