/*
 * Tests Hawk Eyes on a helmet through bow shots. A shot's velocity is turned onto the look
 * direction at the same speed and its base damage halved. A streak kept in the helmet's tag rises
 * on each hit up to ten per level and resets on a miss with a sound, and each hit adds a second
 * strike scaled by the streak. The last test shows that a bare bow, and a disabled enchantment,
 * leave the arrow, the streak and the damage unchanged.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

class ProjectileHawkEyesTest
{
    /** A player with a bow and a Hawk Eyes II helmet holding the streak (none when below 0). */
    private static ServerPlayer archer(ServerLevel level, int streak)
    {
        final ServerPlayer player = ProjectileScene.player(level, "archer", 0, new ItemStack(Items.BOW), 0);
        final ItemStack helmet = TestGame.enchanted(Items.IRON_HELMET, REEnchants.HAWK_EYES, 2);
        // A negative streak leaves the tag without a streak entry.
        if (streak >= 0)
            helmet.m_41784_().m_128405_("HawkEyesStreak", streak);
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        return player;
    }

    private static int streak(ServerPlayer player)
    {
        // Reads the streak back from the worn helmet's tag.
        return player.m_6844_(EquipmentSlot.HEAD).m_41784_().m_128451_("HawkEyesStreak");
    }

    /** A full draw let go while strafing at 0.5 along x; the arrow as it joined. */
    private static AbstractArrow strafeShot(ServerPlayer player)
    {
        player.startUsingItem(InteractionHand.MAIN_HAND);
        TestGame.tick(20);
        // Set after the draw and just before release, so the strafe is added to the arrow's launch
        // velocity.
        player.m_20334_(0.5, 0, 0);
        player.releaseUsingItem();
        return ProjectileScene.last(player);
    }

    private static void shootAndLand(ServerPlayer player)
    {
        ProjectileScene.land(ProjectileScene.release(player, 20));
    }

    @Test
    void hawkEyesTurnsTheArrowOntoTheLookAndHalvesItsBaseDamage()
    {
        final AbstractArrow arrow = strafeShot(archer(ProjectileScene.level(), -1));
        // (0, 0, 3) plus the strafe: the same speed, along the look (+z).
        final Vec3 v = arrow.m_20184_();
        assertEquals(0, v.f_82479_, 1e-9);
        assertEquals(0, v.f_82480_, 1e-9);
        // The 0.5 sideways part is folded into z: sqrt(9 + 0.25) ≈ 3.04.
        assertEquals(Math.sqrt(3 * 3 + 0.5 * 0.5), v.f_82481_, 1e-9);
        // Base 2.0 halved to 1.0; the bare bow in the last test keeps 2.0.
        assertEquals(1.0, arrow.m_36789_());
    }

    @Test
    void hawkEyesStreakGrowsOnHitsUpToTenPerLevelAndResetsOnAMiss()
    {
        final ServerLevel level = ProjectileScene.level();
        // Level 2 caps the streak at 20: from 19 one hit reaches it and a second stays there.
        final ServerPlayer player = archer(level, 19);
        ProjectileScene.zombie(level, 0, 3);
        shootAndLand(player);
        assertEquals(20, streak(player));
        shootAndLand(player);
        assertEquals(20, streak(player));

        // Turned round towards a wall 4 blocks behind, so the next arrow hits no mob.
        ProjectileScene.wall(level, -4);
        player.setYRot(180);
        shootAndLand(player);
        assertEquals(0, streak(player));
        final Level.PlayedSound sound = level.sounds.get(level.sounds.size() - 1);
        assertSame(SoundEvents.f_12507_, sound.sound());
        assertSame(player, sound.except());
        assertEquals(0.85F, sound.pitch());
    }

    @Test
    void hawkEyesHitsAgainForTenPercentPerStreakPoint()
    {
        final ServerLevel level = ProjectileScene.level();
        final ServerPlayer player = archer(level, 15);
        final Zombie zombie = ProjectileScene.zombie(level, 0, 3);
        shootAndLand(player);
        // The impact comes first (streak 16); the arrow (speed 3, base 1.0), no longer critical, hits for exactly 3
        // and the bonus is 3 x 1.6.
        assertEquals(16, streak(player));
        // 20 - 3 - 4.8 = 12.2.
        assertEquals(20 - 3 - 3 * 1.6F, zombie.m_21223_(), 1e-4);
        assertSame(player, zombie.getLastHurtByPlayer());
    }

    @Test
    void hawkEyesNeedsAnEnabledHelmetEnchantment()
    {
        final ServerLevel level = ProjectileScene.level();
        // A player with no helmet at x 2, as the control.
        final ServerPlayer bare = ProjectileScene.player(level, "bare", 2, new ItemStack(Items.BOW), 0);
        AbstractArrow arrow = strafeShot(bare);
        // Without the helmet the strafe stays in the velocity and the base damage stays 2.0.
        assertEquals(new Vec3(0.5, 0, 3), arrow.m_20184_());
        assertEquals(2.0, arrow.m_36789_());

        final ServerPlayer player = archer(level, 5);
        final Zombie zombie = ProjectileScene.zombie(level, 0, 3);
        TestGame.setConfig("Hawk Eyes", "hawkEyesEnabled", false);
        try
        {
            arrow = strafeShot(player);
            assertEquals(2.0, arrow.m_36789_());
            ProjectileScene.land(arrow);
            // The streak stays at 5, since the disabled enchantment does not count the hit.
            assertEquals(5, streak(player));
            // Only the arrow's own hit: ceil(|(0.5, 0, 3)| x 2) = 7, and the full-power arrow is critical: 0 to 4 more.
            assertTrue(zombie.m_21223_() <= 13 && zombie.m_21223_() >= 9, "health " + zombie.m_21223_());
        }
        finally
        {
            TestGame.setConfig("Hawk Eyes", "hawkEyesEnabled", true);
        }
    }
}
