/*
 * Tests three boot enchantments. Moon Boots and Rabbits Feet cap a wearer's falling speed and give
 * effects whose renewal may cost the boots durability, and Shadow Glide gives hidden speed in the
 * dark. Each test makes a fresh level, puts enchanted iron boots on zombies or players through
 * wearing, and ticks the game. Seeding the wearer's random just before the tick that rolls fixes
 * whether the boots are damaged. Effects granted within a tick read one less than granted, since
 * that tick has already counted them down.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

/** Moon Boots, Rabbits Feet and Shadow Glide. */
class TickBootsTest
{
    /** Seeds for the wearer's random: nextInt(4) gives 0, 2 and 3. */
    private static final long ROLL_0 = 4096;
    /**
     * Set on the wearer's random right before the tick that makes the roll.
     */
    private static final long ROLL_2 = 0;
    private static final long ROLL_3 = 256;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    private static <T extends LivingEntity> T wearing(T entity, RegistryObject<Enchantment> enchantment, int level)
    {
        // Replaces whatever is in FEET and returns the entity for chaining.
        entity.m_8061_(EquipmentSlot.FEET, TestGame.enchanted(Items.IRON_BOOTS, enchantment, level));
        return entity;
    }

    /** A zombie in the air moving down at that speed. */
    private static Zombie falling(ServerLevel level, double x, double vy, RegistryObject<Enchantment> enchantment, int enchantLevel)
    {
        // Spawned at y 100, so it is still in the air for the one or two ticks each test runs.
        final Zombie zombie = wearing(TestGame.spawn(level, new Zombie(level), x, 100, 0.5), enchantment, enchantLevel);
        zombie.m_20334_(0, vy, 0);
        return zombie;
    }

    private static void assertEffect(LivingEntity entity, MobEffect effect, int amplifier, int duration)
    {
        final MobEffectInstance instance = entity.m_21124_(effect);
        assertEquals(amplifier, instance.m_19564_());
        assertEquals(duration, instance.m_19557_());
    }

    private static int bootsDamage(LivingEntity entity)
    {
        // Tests expect 1 after a costly roll and 0 otherwise.
        return entity.m_6844_(EquipmentSlot.FEET).m_41773_();
    }

    @Test
    void moonBootsCapTheFallAndGiveTheirEffect()
    {
        final ServerLevel level = TestGame.newLevel();
        final Zombie zombie = falling(level, 0.5, -1.0, REEnchants.MOON_BOOTS, 2);
        zombie.m_217043_().setSeed(ROLL_0);
        TestGame.tick(1);
        // Level 2 caps the fall at -0.5 / 2 = -0.25 a tick. f_19603_ at amplifier 1 for 100 ticks
        // (one already counted down); the roll of 0 costs the boots 1 durability.
        assertEquals(99.75, zombie.m_20186_(), 1e-9);
        assertEffect(zombie, MobEffects.f_19603_, 1, 99);
        assertEquals(1, bootsDamage(zombie));
    }

    @Test
    void moonBootsLandWithoutFallDamage()
    {
        final ServerLevel level = TestGame.newLevel();
        // A floor at y 63 means both zombies drop from 80 to 64.
        TestGame.fill(level, Blocks.STONE, -3, 63, -3, 3, 63, 3);
        final Zombie booted = wearing(TestGame.spawn(level, new Zombie(level), 0.5, 80, 0.5), REEnchants.MOON_BOOTS, 1);
        final Zombie plain = TestGame.spawn(level, new Zombie(level), 2.5, 80, 0.5);
        TestGame.tick(80);
        // The fall distance is zeroed every tick, so the 16-block drop that hurts the plain zombie
        // costs the booted one nothing.
        assertTrue(booted.onGround() && plain.onGround());
        assertEquals(20.0F, booted.m_21223_());
        assertTrue(plain.m_21223_() < 20.0F);
    }

    @Test
    void moonBootsLeaveSlowerFallsAndRenewTheEffectOnlyWhenItEnds()
    {
        final ServerLevel level = TestGame.newLevel();
        final Zombie zombie = falling(level, 0.5, -0.3, REEnchants.MOON_BOOTS, 1);
        zombie.m_217043_().setSeed(ROLL_2);
        TestGame.tick(1);
        // -0.3 is slower than level 1's cap of -0.5, so 100 - 0.3 = 99.7 unchanged, and the roll
        // of 2 costs nothing.
        assertEquals(99.7, zombie.m_20186_(), 1e-9);
        assertEquals(0, bootsDamage(zombie));
        // Next tick the effect is still running, so it is not renewed and no roll is made.
        zombie.m_217043_().setSeed(ROLL_0);
        TestGame.tick(1);
        // Amplifier 0 is level 1 minus 1. The 100 ticks granted on the first tick have been
        // counted down twice, to 98.
        assertEffect(zombie, MobEffects.f_19603_, 0, 98);
        assertEquals(0, bootsDamage(zombie));
    }

    @Test
    void rabbitsFeetCapFastFalls()
    {
        final ServerLevel level = TestGame.newLevel();
        final Zombie zombie = falling(level, 0.5, -1.0, REEnchants.RABBITS_FEET, 1);
        TestGame.tick(1);
        // minFall is -0.25 x level 1.
        assertEquals(99.75, zombie.m_20186_(), 1e-9);
    }

    @Test
    void rabbitsFeetGiveJumpAndSpeedEverySecond()
    {
        final ServerLevel level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -3, 63, -3, 3, 63, 3);
        // Standing on the floor, the effects come on the 20th tick, so the seed is set after 19
        // ticks.
        final Zombie zombie = wearing(TestGame.spawn(level, new Zombie(level), 0.5, 64, 0.5), REEnchants.RABBITS_FEET, 3);
        TestGame.tick(19);
        zombie.m_217043_().setSeed(ROLL_3);
        TestGame.tick(1);
        // Amplifier 3 - 1 for 100 ticks (one counted down); the roll of 3 costs 1 durability.
        assertEffect(zombie, MobEffects.f_19603_, 2, 99);
        assertEffect(zombie, MobEffects.f_19596_, 2, 99);
        assertEquals(1, bootsDamage(zombie));
    }

    @Test
    void rabbitsFeetSkipSlowFallsLevitationCreativeAndRunningEffects()
    {
        final ServerLevel level = TestGame.newLevel();
        // Each wearer tests one exclusion: -0.1 is slower than the -0.25 cap, then levitation,
        // creative mode, and effects that are already running.
        final Zombie slow = falling(level, 0.5, -0.1, REEnchants.RABBITS_FEET, 1);
        final Zombie levitating = falling(level, 3.5, -1.0, REEnchants.RABBITS_FEET, 1);
        levitating.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 0));
        final ServerPlayer creative = wearing(TestGame.spawn(level, new ServerPlayer(level, "flyer"), 6.5, 100, 0.5), REEnchants.RABBITS_FEET, 1);
        creative.setCreative(true);
        creative.m_20334_(0, -1.0, 0);
        final Zombie buffed = wearing(TestGame.spawn(level, new Zombie(level), 9.5, 100, 0.5), REEnchants.RABBITS_FEET, 1);
        buffed.m_20242_(true);
        buffed.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 100, 0));
        buffed.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0));
        TestGame.tick(1);
        assertEquals(99.9, slow.m_20186_(), 1e-9);
        // Levitation and creative each leave the full -1.0 step, landing at 99.0.
        assertEquals(99.0, levitating.m_20186_(), 1e-9);
        assertEquals(99.0, creative.m_20186_(), 1e-9);
        // At the 20th tick both effects still have more than 40 ticks: neither renewed, no roll.
        TestGame.tick(18);
        buffed.m_217043_().setSeed(ROLL_3);
        TestGame.tick(1);
        // 100 ticks counted down 20 times gives 80, so the effect was not replaced.
        assertEffect(buffed, MobEffects.f_19596_, 0, 80);
        assertEquals(0, bootsDamage(buffed));
    }

    @Test
    void shadowGlideGivesSpeedInTheDark()
    {
        final ServerLevel level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -3, 63, -3, 3, 63, 3);
        // A floor and a roof with no light source leave the player's block dark in both layers.
        TestGame.fill(level, Blocks.STONE, -3, 67, -3, 3, 67, 3);
        final ServerPlayer player = wearing(TestGame.spawn(level, new ServerPlayer(level, "sneak"), 0.5, 64, 0.5), REEnchants.SHADOW_GLIDE, 2);
        // The check runs only on the 20th tick, so nothing is given after 19.
        TestGame.tick(19);
        assertFalse(player.m_21023_(MobEffects.f_19596_));
        TestGame.tick(1);
        // Block and sky light 0: speed at amplifier 2 - 1 for 40 ticks (one counted down), hidden.
        assertEffect(player, MobEffects.f_19596_, 1, 39);
        assertFalse(player.m_21124_(MobEffects.f_19596_).isVisible());
    }

    @Test
    void shadowGlideNeedsBothLightLayersAtFiveOrLess()
    {
        final ServerLevel level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -12, 63, 0, 12, 63, 0);
        TestGame.fill(level, Blocks.STONE, 0, 67, 0, 12, 67, 0);
        // The light source at x 0 sits under the roof that covers x 0 to 12; west of it the strip
        // is open. 15 - 10 = 5 reaches x 10.5 and 15 - 9 = 6 reaches x 9.5, while x -9.5 has block
        // light 5 but is open to the sky.
        level.m_46597_(new BlockPos(0, 64, 0), Blocks.f_50144_.m_49966_());
        final ServerPlayer five = TestGame.spawn(level, new ServerPlayer(level, "five"), 10.5, 64, 0.5);
        final ServerPlayer six = TestGame.spawn(level, new ServerPlayer(level, "six"), 9.5, 64, 0.5);
        final ServerPlayer sky = TestGame.spawn(level, new ServerPlayer(level, "sky"), -9.5, 64, 0.5);
        for (ServerPlayer player : new ServerPlayer[] { five, six, sky })
            wearing(player, REEnchants.SHADOW_GLIDE, 1);
        TestGame.tick(20);
        // The lantern's 15 fades by one a block: 5 at ten blocks is dark enough, 6 at nine is not,
        // and 5 under the open sky (15) is not either.
        assertTrue(five.m_21023_(MobEffects.f_19596_));
        assertFalse(six.m_21023_(MobEffects.f_19596_));
        assertFalse(sky.m_21023_(MobEffects.f_19596_));
    }
}
