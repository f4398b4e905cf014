/*
 * Runs three of the mod's mob effects in fresh test levels and advances them with TestGame.tick.
 * Gravity sets a fixed downward speed that depends on its amplifier, Heavy Stander stops knockback
 * only while it lasts, and using the held item clears Hidden but leaves Insomnia.
 */
package com.mivitec.radenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Effects.REEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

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
        // Both zombies get the same m_20242_(true) call, so they differ only in amplifier and
        // starting speed.
        for (Zombie zombie : new Zombie[] { light, heavy })
            zombie.m_20242_(true);
        light.m_7292_(new MobEffectInstance(REEffects.GRAVITY.get(), 40, 0));
        heavy.m_7292_(new MobEffectInstance(REEffects.GRAVITY.get(), 40, 2));
        // The starting vertical speeds point in opposite directions (up 1.0, down -3.0). The exact
        // three-to-one result therefore shows that the speed is replaced, not added to.
        light.m_20334_(0.2, 1.0, 0.0);
        heavy.m_20334_(0.0, -3.0, 0.0);
        TestGame.tick(1);
        // Whatever the speed before, the same per-amplifier speed is set: amplifier 2 falls three
        // times as fast as amplifier 0, and horizontal motion is kept.
        final double lightSpeed = light.m_20184_().f_82480_;
        assertTrue(lightSpeed < 0);
        assertEquals(3 * lightSpeed, heavy.m_20184_().f_82480_, 1e-9);
        assertTrue(light.m_20184_().f_82479_ > 0);
        // A second tick gives the same vertical speed, so nothing builds up from tick to tick.
        TestGame.tick(1);
        assertEquals(lightSpeed, light.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void heavyStanderStopsTheKnockbackOfAHitUntilItExpires()
    {
        final ServerLevel level = TestGame.newLevel();
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 0, 0, 0);
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "hitter"), -2, 0, 0);
        // The effect lasts only 5 ticks, so the 11 ticks below are well past its end.
        zombie.m_7292_(new MobEffectInstance(REEffects.HEAVY_STANDER.get(), 5, 0));
        // +10 takes the knockback resistance to its cap: the hit does not move it.
        assertTrue(zombie.m_6469_(level.damageSources().playerAttack(player), 1));
        assertEquals(0.0, zombie.m_20184_().f_82479_);
        TestGame.tick(11);
        assertFalse(zombie.m_21023_(REEffects.HEAVY_STANDER.get()));
        zombie.m_20334_(0, 0, 0);
        assertTrue(zombie.m_6469_(level.damageSources().playerAttack(player), 1));
        // Without the effect, the same hit pushes the zombie 0.4 along x, away from the hitter
        // standing at x = -2.
        assertEquals(0.4, zombie.m_20184_().f_82479_, 1e-9);
    }

    @Test
    void milkEndsHiddenButNotInsomniaWhichNeverTicks()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "drinker"), 0, 0, 0);
        player.m_7292_(new MobEffectInstance(REEffects.HIDDEN.get(), 200, 0));
        player.m_7292_(new MobEffectInstance(REEffects.INSOMNIA.get(), 200, 0));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42455_));
        // Using the item for 32 ticks must end Hidden while Insomnia stays.
        player.useItem(InteractionHand.MAIN_HAND);
        TestGame.tick(32);
        assertFalse(player.m_21023_(REEffects.HIDDEN.get()));
        assertTrue(player.m_21023_(REEffects.INSOMNIA.get()));
        // Insomnia's m_6584_ answers false for these arguments.
        assertFalse(REEffects.INSOMNIA.get().m_6584_(1, 0));
    }
}
