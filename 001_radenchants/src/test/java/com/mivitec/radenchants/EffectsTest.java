package com.mivitec.radenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Effects.REEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;

class EffectsTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    @Test
    void gravityReplacesTheVerticalSpeedEveryTickByAmplifier()
    {
        final ServerLevel level = TestGame.newLevel();
        final Zombie light = TestGame.spawn(level, new Zombie(level), 0, 100, 0);
        final Zombie heavy = TestGame.spawn(level, new Zombie(level), 5, 100, 0);
        for (Zombie zombie : new Zombie[] { light, heavy })
            zombie.m_20242_(true);
        light.m_7292_(new MobEffectInstance(REEffects.GRAVITY.get(), 40, 0));
        heavy.m_7292_(new MobEffectInstance(REEffects.GRAVITY.get(), 40, 2));
        light.m_20334_(0.2, 1.0, 0.0);
        heavy.m_20334_(0.0, -3.0, 0.0);
        TestGame.tick(1);
        // Whatever the speed before, the same per-amplifier speed is set: amplifier 2 falls three
        // times as fast as amplifier 0, and horizontal motion is kept.
        final double lightSpeed = light.m_20184_().f_82480_;
        assertTrue(lightSpeed < 0);
        assertEquals(3 * lightSpeed, heavy.m_20184_().f_82480_, 1e-9);
        assertTrue(light.m_20184_().f_82479_ > 0);
        TestGame.tick(1);
        assertEquals(lightSpeed, light.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void heavyStanderAddsKnockbackResistanceUntilItExpires()
    {
        final ServerLevel level = TestGame.newLevel();
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 0, 0, 0);
        final double before = zombie.getAttributeValue(Attributes.f_22278_);
        zombie.m_7292_(new MobEffectInstance(REEffects.HEAVY_STANDER.get(), 5, 0));
        // +10 takes the attribute to its cap of full resistance.
        assertEquals(0.0, before);
        assertEquals(1.0, zombie.getAttributeValue(Attributes.f_22278_), 1e-9);
        TestGame.tick(6);
        assertFalse(zombie.m_21023_(REEffects.HEAVY_STANDER.get()));
        assertEquals(before, zombie.getAttributeValue(Attributes.f_22278_), 1e-9);
    }

    @Test
    void insomniaHasNoCurativeItemsAndNeverTicks()
    {
        assertTrue(REEffects.INSOMNIA.get().getCurativeItems().isEmpty());
        assertFalse(REEffects.HIDDEN.get().getCurativeItems().isEmpty());
        assertFalse(REEffects.INSOMNIA.get().m_6584_(1, 0));
    }
}
