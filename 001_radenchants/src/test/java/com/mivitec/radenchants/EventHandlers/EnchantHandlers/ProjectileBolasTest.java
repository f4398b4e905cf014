/*
 * Exercises Bolas through real shots in a ProjectileScene: a shooter at the origin faces a victim
 * zombie 4 blocks ahead, with a neighbour one block to its side. A crossbow hit snares the victim
 * with a slowing effect and the mod's gravity effect and plays a sound. 60 ticks later a queued
 * blast damages and ignites the victim and, at half strength, its neighbour, with the damage dealt
 * by the arrow and credited to the shooter. Because blasts wait across ticks, the tests also check
 * that loading a new level drops them and that a dead victim's neighbours are spared.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.EventPriority;

class ProjectileBolasTest
{
    private ServerLevel level;
    private ServerPlayer player;
    private Zombie victim;
    private Zombie neighbour;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** A player with the crossbow facing a zombie 4 blocks away, another zombie in the block beside it. */
    private void scene(ItemStack crossbow)
    {
        level = ProjectileScene.level();
        player = ProjectileScene.player(level, "shooter", 0, crossbow, 0);
        victim = ProjectileScene.zombie(level, 0, 4);
        neighbour = ProjectileScene.zombie(level, 1, 4);
    }

    /** Charges the crossbow (25 ticks), shoots it and ticks until the arrow hit; returns the arrow. */
    private AbstractArrow shoot()
    {
        // Holding past the charge time leaves the crossbow loaded; using it again fires the bolt.
        ProjectileScene.release(player, 25);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        final AbstractArrow arrow = ProjectileScene.last(player);
        ProjectileScene.land(arrow);
        return arrow;
    }

    @Test
    void bolasSnaresTheEntityItsCrossbowArrowHits()
    {
        scene(TestGame.enchanted(Items.CROSSBOW, REEnchants.BOLAS, 2));
        shoot();
        final MobEffectInstance slowness = victim.m_21124_(MobEffects.f_19597_);
        // Level 2 gives amplifier 3 for 60 ticks, the same span as the wait before the blast.
        assertEquals(3, slowness.m_19564_());
        assertEquals(60, slowness.m_19557_());
        final MobEffectInstance gravity = victim.m_21124_(REEffects.GRAVITY.get());
        assertEquals(1, gravity.m_19564_());
        assertEquals(60, gravity.m_19557_());
        final Level.PlayedSound sound = level.sounds.get(level.sounds.size() - 1);
        assertSame(SoundEvents.f_11705_, sound.sound());
        assertEquals(0.8F, sound.pitch());
        // The snare reaches only the hit entity; the neighbour is touched only by the later blast.
        assertFalse(neighbour.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void bolasBlastsTheVictimAndItsNeighboursSixtyTicksLater()
    {
        scene(TestGame.enchanted(Items.CROSSBOW, REEnchants.BOLAS, 2));
        final AbstractArrow arrow = shoot();
        // Health right after the arrow's hit, so any later change comes from the blast.
        final float hit = victim.m_21223_();
        TestGame.tick(58);
        assertEquals(hit, victim.m_21223_());
        final List<DamageSource> blasts = new ArrayList<>();
        final Consumer<LivingDamageEvent> recorder = e -> blasts.add(e.getSource());
        // The recorder is on the shared bus only for the blast tick and is removed in finally so
        // it cannot catch other tests' damage.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDamageEvent.class, recorder);
        try
        {
            TestGame.tick(1);
        }
        finally
        {
            ((EventBus) MinecraftForge.EVENT_BUS).unregister(recorder);
        }
        // Both blasts: a player_explosion dealt by the arrow and credited to the shooter.
        assertEquals(2, blasts.size());
        for (DamageSource blast : blasts)
        {
            assertTrue(blast.m_276093_(DamageTypes.f_268448_));
            assertSame(arrow, blast.m_7640_());
            assertSame(player, blast.m_7639_());
        }
        // Level 2: 2 x 2.5 on the victim with 4 s of fire, half that and 2 s on the zombie beside it.
        assertEquals(hit - 5.0F, victim.m_21223_());
        assertEquals(80, victim.getRemainingFireTicks());
        assertEquals(20 - 2.5F, neighbour.m_21223_());
        assertEquals(40, neighbour.getRemainingFireTicks());
        // The neighbour's damage is credited to the shooter as well.
        assertSame(player, neighbour.getLastHurtByPlayer());
    }

    @Test
    void bolasForgetsPendingBlastsWhenALevelUnloads()
    {
        scene(TestGame.enchanted(Items.CROSSBOW, REEnchants.BOLAS, 2));
        shoot();
        final float hit = victim.m_21223_();
        // A fresh zombie's 20 health less the arrow's 7.
        assertEquals(13, hit);
        // Replacing the level must clear the queued blast; the 65 ticks that follow pass the
        // 60-tick mark.
        TestGame.newLevel();
        TestGame.tick(65);
        assertEquals(hit, victim.m_21223_());
        assertEquals(20, neighbour.m_21223_());
    }

    @Test
    void bolasNeedsACrossbowShotTakesTheBetterHandAndSparesADeadVictimsNeighbours()
    {
        // A bow shot applies nothing, even at level 3.
        scene(TestGame.enchanted(Items.BOW, REEnchants.BOLAS, 3));
        ProjectileScene.land(ProjectileScene.release(player, 20));
        assertFalse(victim.m_21023_(MobEffects.f_19597_));

        // A plain crossbow in the main hand and the level 3 one in the off hand; a gravity
        // amplifier of 2 shows the off hand's level was used.
        scene(new ItemStack(Items.CROSSBOW));
        player.m_21008_(InteractionHand.OFF_HAND, TestGame.enchanted(Items.CROSSBOW, REEnchants.BOLAS, 3));
        shoot();
        assertEquals(2, victim.m_21124_(REEffects.GRAVITY.get()).m_19564_());
        TestGame.tick(20);
        // Kills the victim 20 ticks in, well before the 60-tick blast.
        victim.m_6469_(level.damageSources().generic(), 100);
        TestGame.tick(40);
        // Full health and no fire on the neighbour show the dead victim's blast was skipped.
        assertEquals(20, neighbour.m_21223_());
        assertEquals(0, neighbour.getRemainingFireTicks());
    }
}
