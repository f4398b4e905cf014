/*
 * A beneficial mob effect whose constructor passes Attributes.f_22278_, a fixed UUID string, the
 * amount 10 and Operation.ADDITION to m_19472_.
 */
package com.mivitec.radenchants.Effects;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class HeavyStanderEffect extends MobEffect {
    /**
     * A constant, so every instance of this effect uses the same modifier id.
     */
    private static final UUID HEAVY_STANDER_KNOCKBACK_RESISTANCE_UUID = UUID.fromString("8312b903-457e-46cc-8bd7-05f503333bb3");

    public HeavyStanderEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xaaaaff);

        this.m_19472_(Attributes.f_22278_, HEAVY_STANDER_KNOCKBACK_RESISTANCE_UUID.toString(), 10d, AttributeModifier.Operation.ADDITION);
    }
}
