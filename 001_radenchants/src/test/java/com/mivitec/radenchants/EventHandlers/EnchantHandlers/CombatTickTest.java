/*
 * Drives the Fateweaver, Iron Will and Noodle Arms tick handlers through the hosted test game.
 * Each test builds a fresh level with one player, equips an enchanted item, sets the entity's tick
 * counter just before a beat and runs one game tick. It then checks the effects, cooldown, sounds
 * and particles the handlers left. The player checks fire when the counter, after the tick's own
 * increment, is a multiple of 5; the zombie's living tick fires on a multiple of 20. Config
 * switches are shared by the whole game, so the Noodle Arms test restores its switch in a finally
 * block.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.TestGame;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;

/** Fateweaver, Iron Will and Noodle Arms: player and living ticks. */
class CombatTickTest
{
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void start()
    {
        // Starts the shared game once for the class; every test then builds its own level in
        // scene().
        TestGame.host();
    }

    @BeforeEach
    void scene()
    {
        // A new level per test keeps the sounds and particles lists that the assertions scan free
        // of earlier tests' entries.
        level = TestGame.newLevel();
        player = TestGame.spawn(level, new ServerPlayer(level, "fighter"), 0, 64, 0);
        player.m_20242_(true);
    }

    /** Runs the tick whose END phase (not its START) falls on a multiple of 5. */
    private void tickToFive()
    {
        // 99 plus the single increment during the tick gives 100, a multiple of 5.
        player.f_19797_ = 99;
        TestGame.tick(1);
    }

    private static void assertEffect(LivingEntity entity, MobEffect effect, int duration, int amplifier)
    {
        // The branch tests check absence with the has-effect call instead, so this helper is used
        // only where the effect must be present.
        final MobEffectInstance instance = entity.m_21124_(effect);
        assertEquals(duration, instance.m_19557_());
        assertEquals(amplifier, instance.m_19564_());
    }

    @Test
    void fateweaverBuffsAHealthyPlayer()
    {
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.FATEWEAVER, 2));
        // 17 of 20 is 85 %, above the 80 % line that fateweaverBranches probes with 15, which is
        // 75 %.
        player.m_21153_(17);
        tickToFive();
        assertEquals(550, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE), "max(200, 600 - 50)");
        for (MobEffect buff : new MobEffect[] { MobEffects.f_19600_, MobEffects.f_19596_, MobEffects.f_19603_, MobEffects.f_19606_ })
            assertEffect(player, buff, 100, 1);
        assertEffect(player, MobEffects.f_19609_, 60, 0);
        assertEffect(player, REEffects.HIDDEN.get(), 60, 0);
        for (SoundEvent sound : new SoundEvent[] { SoundEvents.f_12275_, SoundEvents.f_11784_, SoundEvents.f_11887_ })
            assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == sound));
        // The counts of all matching particle calls are summed, so the 10 may be spread over
        // several calls.
        assertEquals(10, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123809_).mapToInt(p -> p.count()).sum(), "5 x level");
    }

    @Test
    void fateweaverBranches()
    {
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.FATEWEAVER, 1));
        player.m_21153_(15);
        tickToFive();
        assertFalse(player.m_21023_(MobEffects.f_19600_), "below 80 %");
        // 16 is exactly 80 %, which passes the health check, so only the timing blocks the buff in
        // the next step.
        player.m_21153_(16);
        // The three ticks bring the counter to 102, 103 and 104, none a multiple of 5.
        player.f_19797_ = 101;
        TestGame.tick(3);
        assertFalse(player.m_21023_(MobEffects.f_19600_), "off the 5-tick beat");
        // A 50-tick cooldown on the chestplate is still running at the next beat.
        player.m_36335_().m_41524_(Items.IRON_CHESTPLATE, 50);
        tickToFive();
        assertFalse(player.m_21023_(MobEffects.f_19600_), "on cooldown");
    }

    @Test
    void ironWillBuffsAWoundedPlayer()
    {
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.IRON_WILL, 1));
        // 9 of 20 is below half; ironWillBranches shows that 10 does not trigger.
        player.m_21153_(9);
        tickToFive();
        assertEquals(600, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE));
        // Level 1 lasts 300 ticks.
        assertEffect(player, REEffects.HEAVY_STANDER.get(), 300, 0);
        assertEffect(player, MobEffects.f_19606_, 300, 2);
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12275_));
        // This counts particle calls, not their count field as the Fateweaver test does.
        assertEquals(12, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_175828_).count());
    }

    @Test
    void ironWillBranches()
    {
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.IRON_WILL, 2));
        // 10 is exactly half, which does not count as below half.
        player.m_21153_(10);
        tickToFive();
        assertFalse(player.m_21023_(REEffects.HEAVY_STANDER.get()), "not below half");
        player.m_21153_(9);
        player.m_36335_().m_41524_(Items.IRON_CHESTPLATE, 50);
        tickToFive();
        assertFalse(player.m_21023_(REEffects.HEAVY_STANDER.get()), "on cooldown");
        // A zero cooldown lets the third beat fire, now at level 2.
        player.m_36335_().m_41524_(Items.IRON_CHESTPLATE, 0);
        tickToFive();
        // Against level 1, level 2 shortens the cooldown from 600 to 400 and raises the effect
        // from amplifier 2 for 300 ticks to amplifier 3 for 350.
        assertEquals(400, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE), "level 2");
        assertEffect(player, MobEffects.f_19606_, 350, 3);
    }

    @Test
    void noodleArmsWeakensTheHolder()
    {
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 0, 64, 2);
        zombie.m_20242_(true);
        // The off hand is enough; noodleArmsBranches uses the main hand.
        zombie.m_8061_(EquipmentSlot.OFFHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.NOODLE_ARMS, 1));
        zombie.f_19797_ = 59;
        TestGame.tick(1);
        // Given 100 ticks at amplifier 4 in the living tick; the same tick's effect countdown takes one.
        assertEffect(zombie, MobEffects.f_19599_, 99, 4);
    }

    @Test
    void noodleArmsBranches()
    {
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 0, 64, 2);
        zombie.m_20242_(true);
        zombie.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.NOODLE_ARMS, 1));
        // 60 advances to 61 within the tick, off the 20-tick beat.
        zombie.f_19797_ = 60;
        TestGame.tick(1);
        assertFalse(zombie.m_21023_(MobEffects.f_19599_), "off the 20-tick beat");
        // The finally block switches it back even if the assertion fails, since later tests share
        // the config.
        TestGame.setConfig("Curse of Noodle Arms", "noodleArmsEnabled", false);
        try
        {
            // 79 advances to 80, on the beat, so only the disabled switch keeps the effect off.
            zombie.f_19797_ = 79;
            TestGame.tick(1);
            assertFalse(zombie.m_21023_(MobEffects.f_19599_), "disabled");
        }
        finally
        {
            TestGame.setConfig("Curse of Noodle Arms", "noodleArmsEnabled", true);
        }
    }
}
