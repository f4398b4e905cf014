/*
 * Tests armor enchantments that act on heals and on the tick: Rejuvenate scaling heals,
 * Safeguard's once-a-second particles and its random recharge, and Vital Surge's absorption at low
 * health with a cooldown. Helpers spawn a gravity-free player or armor stand in a fresh level,
 * dress stands in Safeguard pieces that hold stored charges, and read the charges back from the
 * item tags. Particle and sound checks read the lists the test level records. Recharge results are
 * fixed by seeding each stand's random source with FLIP_TRUE or FLIP_FALSE before ticking.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Armor enchantments on heals and ticks: Rejuvenate, Safeguard, Vital Surge. */
class CombatArmorTest
{
    /** Seeds whose first m_188499_() is true and false. */
    private static final long FLIP_TRUE = 0L;
    /**
     * A seed fixes only the sequence of rolls; the tests rely on the recharge taking the first
     * roll after the seed is set.
     */
    private static final long FLIP_FALSE = 4096L;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    private static ServerPlayer player(ServerLevel level)
    {
        // Placed at the block centre and kept from falling by m_20242_(true), so the particle and
        // ring positions can be checked against its coordinates.
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "wearer"), 0.5, 0, 0.5);
        player.m_20242_(true);
        return player;
    }

    /** A gravity-free armor stand wearing Safeguard pieces: slot, level and stored charges, in threes. */
    private static ArmorStand stand(ServerLevel level, double x, Object... pieces)
    {
        final ArmorStand stand = TestGame.spawn(level, new ArmorStand(level), x, 0, 0.5);
        stand.m_20242_(true);
        // The pieces are read three at a time; a count that is not a multiple of three fails with
        // an index error.
        for (int i = 0; i < pieces.length; i += 3)
        {
            final EquipmentSlot slot = (EquipmentSlot) pieces[i];
            // HEAD gets a jack o'lantern, LEGS iron leggings, and any other slot an iron
            // chestplate.
            final Item item = slot == EquipmentSlot.HEAD ? Items.JACK_O_LANTERN : slot == EquipmentSlot.LEGS ? Items.IRON_LEGGINGS : Items.IRON_CHESTPLATE;
            final ItemStack stack = TestGame.enchanted(item, REEnchants.SAFEGUARD, (int) pieces[i + 1]);
            stack.m_41784_().m_128405_("SafeguardCharges", (int) pieces[i + 2]);
            stand.m_8061_(slot, stack);
        }
        return stand;
    }

    private static int charges(Entity entity, EquipmentSlot slot)
    {
        // The cast means only armor stands can be passed here.
        return ((ArmorStand) entity).m_6844_(slot).m_41784_().m_128451_("SafeguardCharges");
    }

    private static long particles(ServerLevel level, ParticleOptions type, Entity near)
    {
        // Counts particles of the given type within 2 of the entity's x. Stands spawned in the
        // same test are 20 apart, so their counts never mix.
        return level.particles.stream().filter(p -> p.type() == type && Math.abs(p.x() - near.m_20185_()) < 2).count();
    }

    @Test
    void rejuvenateScalesHealsByAmountPerLevel()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level);
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.REJUVENATE, 3));
        player.m_21153_(10);
        // Healing 2 from a health of 10.
        player.m_5634_(2);
        // 2 * (1 + 0.1 * 3).
        assertEquals(12.6, player.m_21223_(), 1e-4);
    }

    @Test
    void rejuvenateFollowsTheConfiguredAmountAndSwitch()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level);
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.REJUVENATE, 3));
        try
        {
            TestGame.setConfig("Rejuvenate", "rejuvenateAmount", 0.5);
            player.m_21153_(10);
            player.m_5634_(2);
            // With an amount of 0.5: 10 + 2 × (1 + 0.5 × 3) = 15. With the switch off the heal is
            // unscaled: 10 + 2 = 12.
            assertEquals(15, player.m_21223_(), 1e-4);
            TestGame.setConfig("Rejuvenate", "rejuvenateEnabled", false);
            player.m_21153_(10);
            player.m_5634_(2);
            assertEquals(12, player.m_21223_(), 1e-4);
        }
        finally
        {
            TestGame.setConfig("Rejuvenate", "rejuvenateAmount", 0.1);
            TestGame.setConfig("Rejuvenate", "rejuvenateEnabled", true);
        }
    }

    @Test
    void safeguardShowsAParticlePerChargeEverySecond()
    {
        final ServerLevel level = TestGame.newLevel();
        final ArmorStand stand = stand(level, 0.5, EquipmentSlot.CHEST, 2, 1);
        // Nothing after 19 ticks; one particle on the 20th, one per stored charge.
        TestGame.tick(19);
        assertTrue(level.particles.isEmpty());
        TestGame.tick(1);
        assertEquals(1, level.particles.size());
        final ServerLevel.SentParticles p = level.particles.get(0);
        assertEquals(ParticleTypes.f_123808_, p.type());
        assertTrue(Math.abs(p.x() - stand.m_20185_()) < 2 && Math.abs(p.z() - stand.m_20189_()) < 2);
        // The particle sits at about half the stand's height, within 0.25, with a count of 1 and a
        // speed of 0.
        assertTrue(Math.abs(p.y() - stand.m_20186_() - stand.m_20206_() * 0.5) < 0.25);
        assertEquals(1, p.count());
        assertEquals(0, p.speed());
    }

    @Test
    void safeguardParticlesAreCappedAtThreeAndPairedOnAJackOLantern()
    {
        final ServerLevel level = TestGame.newLevel();
        final ArmorStand many = stand(level, 0.5, EquipmentSlot.CHEST, 3, 3, EquipmentSlot.LEGS, 2, 2);
        final ArmorStand lantern = stand(level, 20.5, EquipmentSlot.HEAD, 1, 1);
        final ArmorStand empty = stand(level, 40.5, EquipmentSlot.CHEST, 1, 0);
        TestGame.tick(20);
        // Three charges on the chest plus two on the legs still give only 3 particles. The lantern
        // stand gives one each of two other types, the second 0.5 below the first, and the stand
        // with 0 charges gives none.
        assertEquals(3, particles(level, ParticleTypes.f_123808_, many));
        assertEquals(0, particles(level, ParticleTypes.f_123808_, lantern));
        assertEquals(1, particles(level, ParticleTypes.f_123771_, lantern));
        assertEquals(1, particles(level, ParticleTypes.f_123755_, lantern));
        final double upper = level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123771_).findFirst().orElseThrow().y();
        assertEquals(upper - 0.5, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123755_).findFirst().orElseThrow().y(), 1e-9);
        assertEquals(0, level.particles.stream().filter(p -> Math.abs(p.x() - empty.m_20185_()) < 2).count());
    }

    @Test
    void safeguardRechargesOnACoinFlipEveryPeriod()
    {
        final ServerLevel level = TestGame.newLevel();
        final ArmorStand stand = stand(level, 0.5, EquipmentSlot.CHEST, 1, 0);
        stand.m_217043_().setSeed(FLIP_TRUE);
        // Level 1 has no charge after 1199 ticks; the 1200th tick recharges it.
        TestGame.tick(1199);
        assertEquals(0, charges(stand, EquipmentSlot.CHEST));
        // Level 1 recharges every 1200 ticks.
        TestGame.tick(1);
        assertEquals(1, charges(stand, EquipmentSlot.CHEST));
    }

    @Test
    void safeguardRechargePeriodShrinksWithLevelAndNeedsTheFlip()
    {
        final ServerLevel level = TestGame.newLevel();
        final ArmorStand unlucky = stand(level, 0.5, EquipmentSlot.CHEST, 1, 0);
        final ArmorStand fast = stand(level, 20.5, EquipmentSlot.CHEST, 3, 0);
        unlucky.m_217043_().setSeed(FLIP_FALSE);
        fast.m_217043_().setSeed(FLIP_TRUE);
        // Level 3 recharges every 1200 - 2 * 200 = 800 ticks.
        TestGame.tick(799);
        assertEquals(0, charges(fast, EquipmentSlot.CHEST));
        TestGame.tick(1);
        assertEquals(1, charges(fast, EquipmentSlot.CHEST));
        // At tick 1200 the level 1 stand reaches its period, but its seed rolls false, so it gains
        // no charge.
        TestGame.tick(400);
        assertEquals(0, charges(unlucky, EquipmentSlot.CHEST));
    }

    @Test
    void vitalSurgeGivesAbsorptionBelowAQuarterHealth()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level);
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.VITAL_SURGE, 2));
        // Four ticks pass first, so the drop in health comes just before the check on the fifth
        // tick.
        TestGame.tick(4);
        player.m_21153_(4);
        // The fifth tick's check: cooldown 1200 - 100, absorption at amplifier 2 for 600 ticks.
        TestGame.tick(1);
        assertEquals(1100, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE));
        final MobEffectInstance absorption = player.m_21124_(MobEffects.f_19617_);
        // The cooldown follows 1200 - 100 × (level - 1): level 2 gives 1100 and level 1 gives
        // 1200. The amplifier here equals the level.
        assertEquals(2, absorption.m_19564_());
        assertEquals(600, absorption.m_19557_());
        assertEquals(1, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12275_).count());
        // Twelve particles on a ring of radius 2 around the player, at half its height.
        assertEquals(12, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123750_
                && Math.abs(Math.hypot(p.x() - player.m_20185_(), p.z() - player.m_20189_()) - 2) < 1e-9
                && p.y() == player.m_20186_() + player.m_20206_() / 2.0).count());
    }

    @Test
    void vitalSurgeChecksEveryFifthTickBelowAQuarterOffCooldown()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level);
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.VITAL_SURGE, 1));
        TestGame.tick(4);
        // Exactly a quarter is not low enough.
        player.m_21153_(5);
        // Ticks 5 and 6 pass with health at exactly a quarter, and no absorption is given.
        TestGame.tick(2);
        assertFalse(player.m_21023_(MobEffects.f_19617_));
        // Low health at tick 6 waits for tick 10.
        player.m_21153_(4);
        TestGame.tick(3);
        assertFalse(player.m_21023_(MobEffects.f_19617_));
        // Tick 10 is the next check: absorption is given and the level 1 cooldown of 1200 starts.
        TestGame.tick(1);
        assertEquals(1200, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE));
        // On cooldown the next checks do not renew the effect.
        TestGame.tick(5);
        // Five ticks later the duration has dropped to 600 - 5 = 595, so the check on cooldown did
        // not renew it.
        assertEquals(595, player.m_21124_(MobEffects.f_19617_).m_19557_());
    }
}
