/*
 * Tests Gunner, which makes a drawn item's use countdown fall faster. A level-2 bow loses extra
 * use ticks while drawing, so it releases a stronger arrow after the same wait. The second test
 * shows that player bows and tridents are sped up while a player's crossbow and a zombie's bow are
 * not, and that the config switch turns it off; the switch is restored in finally.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;

class ProjectileGunnerTest
{
    @Test
    void gunnerDrawsABowFaster()
    {
        final ServerLevel level = ProjectileScene.level();
        final ServerPlayer player = ProjectileScene.player(level, "archer", 0, TestGame.enchanted(Items.BOW, REEnchants.GUNNER, 2), 0);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        TestGame.tick(10);
        // Level 2: t = 1/(1 - 0.3) - 1 = 0.43, so mod = 2: one more tick off on each of the 5 even tick counts.
        assertEquals(72000 - 10 - 5, player.getUseItemRemainingTicks());
        player.releaseUsingItem();
        // 15 ticks of draw (20 is full power): the arrow leaves at 3 x 0.75.
        assertEquals(2.25, ProjectileScene.last(player).m_20184_().m_82553_(), 1e-9);
    }

    @Test
    void gunnerSpeedsOnlyPlayersBowsAndTridentsWhileEnabled()
    {
        final ServerLevel level = ProjectileScene.level();
        final ServerPlayer thrower = ProjectileScene.player(level, "thrower", 0, TestGame.enchanted(Items.TRIDENT, REEnchants.GUNNER, 2), 0);
        final ServerPlayer crossbow = ProjectileScene.player(level, "crossbow", 2, TestGame.enchanted(Items.CROSSBOW, REEnchants.GUNNER, 2), 0);
        final Zombie zombie = ProjectileScene.zombie(level, 4, 0);
        zombie.m_21008_(InteractionHand.MAIN_HAND, TestGame.enchanted(Items.BOW, REEnchants.GUNNER, 2));
        for (LivingEntity user : new LivingEntity[] {thrower, crossbow, zombie})
            user.startUsingItem(InteractionHand.MAIN_HAND);
        TestGame.tick(10);
        // The trident also loses 5 extra ticks over 10.
        assertEquals(72000 - 15, thrower.getUseItemRemainingTicks());
        // The crossbow's countdown falls by exactly the 10 ticks that passed, with none taken off.
        assertEquals(28 - 10, crossbow.getUseItemRemainingTicks());
        // A zombie's bow counts down at the normal rate.
        assertEquals(72000 - 10, zombie.getUseItemRemainingTicks());

        // Created before the switch goes off; it only starts drawing once Gunner is disabled.
        final ServerPlayer disabled = ProjectileScene.player(level, "disabled", -2, TestGame.enchanted(Items.BOW, REEnchants.GUNNER, 2), 0);
        TestGame.setConfig("Gunner", "gunnerEnabled", false);
        try
        {
            disabled.startUsingItem(InteractionHand.MAIN_HAND);
            TestGame.tick(10);
            assertEquals(72000 - 10, disabled.getUseItemRemainingTicks());
        }
        finally
        {
            TestGame.setConfig("Gunner", "gunnerEnabled", true);
        }
    }
}
