/*
 * Tests the Meteor trident enchantment in the hosted test game. Each test builds a floored level
 * through ProjectileScene, throws an enchanted trident, and then checks the sounds, particles,
 * blocks and entity state the level recorded. The meteor helper draws for 10 ticks and returns the
 * thrower's last arrow. The armed helper reads the flag the handler writes into the trident's
 * persistent data, and tests tick until it appears before letting the trident land. The strike
 * test adds a recorder to the shared Forge event bus and removes it in finally.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.EventPriority;

class ProjectileMeteorTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** A Meteor trident thrown at the pitch by a player at the origin of the level. */
    private static AbstractArrow meteor(ServerLevel level, int meteor, float pitch)
    {
        // The meteor argument is the enchantment level given to TestGame.enchanted. The thrower
        // stands at x 0 facing +z; a pitch of -60 aims the throw steeply upward and 0 throws it
        // level.
        return ProjectileScene.release(ProjectileScene.player(level, "thrower", 0, TestGame.enchanted(Items.TRIDENT, REEnchants.METEOR, meteor), pitch), 10);
    }

    private static boolean armed(AbstractArrow trident)
    {
        // Polled by tickUntil until the handler has stored ME_MeteorReady on the trident.
        return trident.getPersistentData().m_128471_("ME_MeteorReady");
    }

    private static List<Level.PlayedSound> sounds(Level level, SoundEvent sound)
    {
        // Matches the sound by identity, keeping the recorded order, so get(0) is the first play
        // of that sound.
        return level.sounds.stream().filter(s -> s.sound() == sound).toList();
    }

    @Test
    void meteorSetsTheThrownTridentAlight()
    {
        final ServerLevel level = ProjectileScene.level();
        final AbstractArrow trident = meteor(level, 1, 0);
        // 600 seconds at 20 ticks a second is 12000 ticks, read right after release before any
        // tick has run.
        assertEquals(600 * 20, trident.getRemainingFireTicks());
        final Level.PlayedSound sound = sounds(level, SoundEvents.f_11705_).get(0);
        // No player was excluded from hearing it, and it plays at the trident's spot.
        assertNull(sound.except());
        assertEquals(trident.m_20182_(), new Vec3(sound.x(), sound.y(), sound.z()));
    }

    @Test
    void meteorArmsTheTridentTwentyFiveBlocksAboveTheThrowerAndTurnsItDown()
    {
        final ServerLevel level = ProjectileScene.level();
        final AbstractArrow trident = meteor(level, 1, -60);
        // The sound height below is measured against this value, taken from the trident's m_19749_
        // entity.
        final double eye = trident.m_19749_().m_20188_();
        // A steep throw gets up to 40 ticks to climb; tickUntil fails the test if the flag never
        // shows.
        ProjectileScene.tickUntil(() -> armed(trident), 40);
        // The arming sound's y marks where it armed. For example, eye + 26.3 gives 26.3, inside
        // the 25 to 27.5 window that allows for the last tick's overshoot.
        final double height = sounds(level, SoundEvents.f_11937_).get(0).y() - eye;
        assertTrue(height >= 25 && height < 25 + 2.5, "armed at " + height);
        // Twice 5 % of the horizontal speed is left, and it falls.
        final Vec3 v = trident.m_20184_();
        // 1.25 × 0.05 × 0.05 = 0.003125 is the bound on the z speed, and the y speed must be below
        // -0.25.
        assertTrue(Math.abs(v.f_82481_) < 1.25 * 0.05 * 0.05 && v.f_82480_ < -0.25, "velocity " + v);
    }

    @Test
    void meteorStrikeExplodesSetsFiresAndHitsAroundTheImpact()
    {
        final ServerLevel level = ProjectileScene.level();
        // All three start at z -8 and are moved beside the trident only once it has armed.
        final Zombie zombie = ProjectileScene.zombie(level, -8, -8);
        final ArmorStand stand = TestGame.spawn(level, new ArmorStand(level), -10, 0, -8);
        final Zombie far = ProjectileScene.zombie(level, -12, -8);
        final List<LivingAttackEvent> splashes = new ArrayList<>();
        final List<LivingAttackEvent> blasts = new ArrayList<>();
        // Sorts each attack event by its damage type into splashes or blasts; an event with
        // neither type is dropped.
        final Consumer<LivingAttackEvent> recorder = e -> {
            if (e.getSource().m_276093_(DamageTypes.f_268530_))
                splashes.add(e);
            if (e.getSource().m_276093_(DamageTypes.f_268565_))
                blasts.add(e);
        };
        // Listens at normal priority and skips cancelled events.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingAttackEvent.class, recorder);
        try
        {
            final AbstractArrow trident = meteor(level, 1, -60);
            ProjectileScene.tickUntil(() -> armed(trident), 40);
            // The zombie is 3 blocks +x of the trident and the stand is 3 blocks -x and 1 +z
            // (about 3.16 away). The far zombie is 7 blocks +z, which is beyond 6, twice the level
            // 1 radius.
            zombie.m_6034_(trident.m_20185_() + 3, 0, trident.m_20189_());
            stand.m_6034_(trident.m_20185_() - 3, 0, trident.m_20189_() + 1);
            far.m_6034_(trident.m_20185_(), 0, trident.m_20189_() + 7);
            ProjectileScene.land(trident);
            final Vec3 impact = trident.m_20182_();
            // The strike sound must sit at the centre of this block, built from the impact
            // coordinates.
            final BlockPos center = BlockPos.m_274561_(impact.f_82479_, impact.f_82480_, impact.f_82481_);
            assertTrue(sounds(level, SoundEvents.f_11913_).stream().anyMatch(s -> new Vec3(s.x(), s.y(), s.z()).equals(center.getCenter())));
            assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123812_ && p.x() == impact.f_82479_));
            // Level 1: radius 3. Fire falls in the box 3 blocks around the impact, from 1 below to 2 above.
            int fires = 0;
            // The scan box reaches wider than the allowed fire box, so a fire placed too far out
            // is found and fails the check.
            for (int x = -6; x <= 6; x++)
                for (int y = -3; y <= 4; y++)
                    for (int z = -6; z <= 6; z++)
                    {
                        final BlockPos pos = center.offset(x, y, z);
                        if (!level.m_8055_(pos).m_60713_(Blocks.f_50083_))
                            continue;
                        fires++;
                        assertTrue(inRange(pos.m_123341_(), impact.f_82479_, -3, 3) && inRange(pos.m_123342_(), impact.f_82480_, -1, 2)
                                && inRange(pos.m_123343_(), impact.f_82481_, -3, 3), "fire at " + pos);
                    }
            // Without at least one fire, the range check above would pass with nothing to check.
            assertTrue(fires > 0);
            // The explosion hits first, with no causing entity, harder the nearer, and pushes away from the impact;
            // beyond twice the radius nothing happens.
            assertEquals(2, blasts.size());
            for (LivingAttackEvent blast : blasts)
                assertNull(blast.getSource().m_7639_());
            // Both start at 20 health. The zombie at 3 blocks must lose more than the stand at
            // about 3.16, and the stand must lose something.
            assertTrue(20 - zombie.m_21223_() > 20 - stand.m_21223_() && stand.m_21223_() < 20, zombie.m_21223_() + " " + stand.m_21223_());
            // Each is pushed away from its own side of the impact: +x for the zombie and -x for
            // the stand.
            assertTrue(zombie.m_20184_().f_82479_ > 0 && stand.m_20184_().f_82479_ < 0);
            assertEquals(20, far.m_21223_());
            assertTrue(far.m_20184_().f_82479_ == 0 && far.m_20184_().f_82481_ == 0);
            // The splash (6, trident, thrower) lands inside the explosion's invulnerable ticks and adds nothing, but
            // sets alight for 2 + 1 s, a mob for 4 s per level through the direct-hit burn.
            assertEquals(80, zombie.getRemainingFireTicks());
            assertEquals(60, stand.getRemainingFireTicks());
            assertEquals(0, far.getRemainingFireTicks());
            assertEquals(2, splashes.size());
            for (LivingAttackEvent splash : splashes)
            {
                // The splash amount does not fall off with distance, unlike the blast.
                assertEquals(6.0F, splash.getAmount());
                assertSame(trident, splash.getSource().m_7640_());
                assertSame(trident.m_19749_(), splash.getSource().m_7639_());
            }
        }
        finally
        {
            ((EventBus) MinecraftForge.EVENT_BUS).unregister(recorder);
        }
    }

    /**
     * Floors both ends, so a block passes when it lies between the blocks holding from + min and
     * from + max. For example, from 4.7 with -3..3 accepts 1 through 7.
     */
    private static boolean inRange(int block, double from, int min, int max)
    {
        return block >= Math.floor(from + min) && block <= Math.floor(from + max);
    }

    @Test
    void meteorTridentSetsWhatItHitsAlightFourSecondsPerLevelOnMobs()
    {
        final ServerLevel level = ProjectileScene.level();
        final Zombie zombie = ProjectileScene.zombie(level, 0, 4);
        final ServerPlayer victim = TestGame.spawn(level, new ServerPlayer(level, "victim"), 3, 0, 4);
        // Both level 2 throws go level at pitch 0 and release together. The first throw aims at
        // the zombie at x 0 and the second at the player at x 3, both 4 blocks ahead.
        final ServerPlayer first = ProjectileScene.player(level, "first", 0, TestGame.enchanted(Items.TRIDENT, REEnchants.METEOR, 2), 0);
        final ServerPlayer second = ProjectileScene.player(level, "second", 3, TestGame.enchanted(Items.TRIDENT, REEnchants.METEOR, 2), 0);
        first.startUsingItem(InteractionHand.MAIN_HAND);
        second.startUsingItem(InteractionHand.MAIN_HAND);
        TestGame.tick(10);
        first.releaseUsingItem();
        second.releaseUsingItem();
        // The short flight never arms, so each trident hits as a plain throw.
        ProjectileScene.tickUntil(() -> zombie.getRemainingFireTicks() > 0 && victim.getRemainingFireTicks() > 0, 10);
        // A mob gets 4 s × level 2 = 8 s (160 ticks), while the player gets only 20 ticks.
        assertEquals(8 * 20, zombie.getRemainingFireTicks());
        assertEquals(20, victim.getRemainingFireTicks());
        // Not armed: the impact is a plain hit.
        assertTrue(sounds(level, SoundEvents.f_11913_).isEmpty());
    }

    @Test
    void meteorForgetsItsTridentsWhenALevelUnloads()
    {
        final ServerLevel other = TestGame.host().server().addLevel();
        try
        {
            ProjectileScene.floor(other);
            final AbstractArrow trident = meteor(other, 1, -60);
            ProjectileScene.tickUntil(() -> armed(trident), 40);
            // Called while the trident on the other level is armed. The strike sound and the
            // f_123812_ particles must not follow when it lands there.
            TestGame.newLevel();
            ProjectileScene.land(trident);
            // It ends stuck in the floor like an ordinary trident.
            assertTrue(trident.isInGround());
            assertTrue(sounds(other, SoundEvents.f_11913_).isEmpty());
            assertFalse(other.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123812_));
        }
        finally
        {
            // Runs in finally, so the extra level is removed even when an assertion fails.
            TestGame.host().server().unloadLevel(other);
        }
    }
}
