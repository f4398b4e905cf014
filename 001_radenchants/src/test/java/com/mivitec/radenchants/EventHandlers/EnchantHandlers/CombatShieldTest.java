/*
 * Tests the shield enchantments on a player at the origin facing +z, hit by zombies placed in
 * front at positive z or behind at negative z. Auto Block keeps its charges in the shield's
 * AutoBlockCharges tag. Recharge tests set the player's tick counter just before a rate boundary
 * and run one tick. Spend tests hit the player and read the charges, shield damage, knockback and
 * sounds. Breaching and Impenetrable tests raise the shield with startUsingItem and check
 * shieldDisabled. Config values a test changes are set back in finally.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.TestGame;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Auto Block (charge, spend), Breaching and Impenetrable: hits on a player facing +z. */
class CombatShieldTest
{
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    @BeforeEach
    void scene()
    {
        level = TestGame.newLevel();
        player = TestGame.spawn(level, new ServerPlayer(level, "fighter"), 0, 64, 0);
        player.m_20242_(true);
    }

    private Zombie zombieAt(double z, Item weapon)
    {
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 0, 64, z);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(weapon));
        return zombie;
    }

    private DamageSource hitBy(Zombie zombie)
    {
        return level.damageSources().mobAttack(zombie);
    }

    private boolean played(SoundEvent sound)
    {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    private boolean shieldDisabled(ItemStack shield)
    {
        // shieldDisabled needs all three: entity event 30 for the player, a 100-tick cooldown on
        // the shield item, and the shield no longer raised.
        return level.entityEvents.stream().anyMatch(e -> e.entity() == player && e.id() == 30)
                && player.m_36335_().getRemaining(shield.m_41720_()) == 100 && !player.m_6117_();
    }

    private ItemStack autoBlockShield(int level, int charges)
    {
        final ItemStack shield = TestGame.enchanted(Items.SHIELD, REEnchants.AUTO_BLOCK, level);
        // Charges are preset in the tag and the shield goes to the off hand.
        shield.m_41784_().m_128405_("AutoBlockCharges", charges);
        player.m_8061_(EquipmentSlot.OFFHAND, shield);
        return shield;
    }

    private static int charges(ItemStack shield)
    {
        return shield.m_41784_().m_128451_("AutoBlockCharges");
    }

    @Test
    void autoBlockRechargesOnTheLevelRate()
    {
        // Level 2 with the defaults: rate max(5, 400 - 100) = 300, cap 1 x 2.
        final ItemStack shield = TestGame.enchanted(Items.SHIELD, REEnchants.AUTO_BLOCK, 2);
        player.m_8061_(EquipmentSlot.OFFHAND, shield);
        // The counter is at 299 and one tick takes it to 300, a multiple of the level 2 rate of
        // 300.
        player.f_19797_ = 299;
        TestGame.tick(1);
        assertEquals(1, charges(shield));
    }

    @Test
    void autoBlockRechargeBranches()
    {
        final ItemStack shield = autoBlockShield(2, 1);
        player.f_19797_ = 300;
        TestGame.tick(1);
        assertEquals(1, charges(shield), "tick 301 is off the rate");
        // 599 plus a tick is 600, which is on the rate, but 2 charges already meets level 2's cap.
        player.f_19797_ = 599;
        shield.m_41784_().m_128405_("AutoBlockCharges", 2);
        TestGame.tick(1);
        assertEquals(2, charges(shield), "at the cap");
        shield.m_41784_().m_128405_("AutoBlockCharges", 0);
        // Raising the shield must stop recharging even on a rate tick.
        player.startUsingItem(InteractionHand.OFF_HAND);
        player.f_19797_ = 899;
        TestGame.tick(1);
        assertEquals(0, charges(shield), "no charge while the shield is raised");
        // Lowered again so the disabled case is tested on its own.
        player.m_5810_();
        TestGame.setConfig("Auto Block", "autoBlockEnabled", false);
        try
        {
            player.f_19797_ = 1199;
            TestGame.tick(1);
            assertEquals(0, charges(shield), "disabled");
        }
        finally
        {
            TestGame.setConfig("Auto Block", "autoBlockEnabled", true);
        }
    }

    @Test
    void autoBlockSpendsAChargeOnAHitFromTheFront()
    {
        final ItemStack shield = autoBlockShield(1, 2);
        final Zombie zombie = zombieAt(5, Items.AIR);
        // A hit from 5 blocks ahead is refused and the player keeps all 20 health.
        assertFalse(player.m_6469_(hitBy(zombie), 6.7F));
        assertEquals(20, player.m_21223_());
        assertEquals(1, charges(shield));
        assertEquals(7, shield.m_41773_(), "1 + floor(6.7)");
        // The zombie at z 5 is pushed further along +z.
        assertEquals(0.5, zombie.m_20184_().f_82481_, 1e-9, "knocked back 0.5, away from the player");
        assertTrue(played(SoundEvents.f_12346_));
    }

    @Test
    void autoBlockSpendBranches()
    {
        final ItemStack shield = autoBlockShield(1, 2);
        final Zombie behind = zombieAt(-5, Items.AIR);
        assertTrue(player.m_6469_(hitBy(behind), 4), "from behind");
        player.f_19802_ = 0;
        final Zombie front = zombieAt(5, Items.AIR);
        assertTrue(player.m_6469_(level.damageSources().source(DamageTypes.f_268515_, front, front), 4), "magic");
        player.f_19802_ = 0;
        assertTrue(player.m_6469_(level.damageSources().generic(), 4), "no attacker");
        player.f_19802_ = 0;
        assertEquals(2, charges(shield));
        // Three landed hits of 4 take 20 to 8, and none spends a charge.
        assertEquals(8, player.m_21223_());

        player.startUsingItem(InteractionHand.OFF_HAND);
        assertFalse(player.m_6469_(hitBy(front), 4), "the raised shield blocks by itself");
        assertEquals(2, charges(shield));
        player.m_5810_();

        shield.m_41784_().m_128405_("AutoBlockCharges", 0);
        // Another 4 lands: 8 to 4.
        assertTrue(player.m_6469_(hitBy(front), 4), "no charge left");
        assertEquals(4, player.m_21223_());
    }

    @Test
    void breachingDisablesTheRaisedShield()
    {
        // A chance of 1.0 makes every roll breach.
        TestGame.setConfig("Breaching", "breachingChance", 1.0);
        try
        {
            final ItemStack shield = new ItemStack(Items.SHIELD);
            player.m_8061_(EquipmentSlot.OFFHAND, shield);
            player.startUsingItem(InteractionHand.OFF_HAND);
            final Zombie zombie = zombieAt(5, Items.AIR);
            zombie.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.BREACHING, 1));
            // Roll < 1 x 1.0: the shield goes on a 100-tick cooldown and the hit itself is cancelled.
            assertFalse(player.m_6469_(hitBy(zombie), 6));
            assertTrue(shieldDisabled(shield));
            assertTrue(played(SoundEvents.f_12347_));
            assertEquals(20, player.m_21223_());
            // The breached shield takes no durability damage.
            assertEquals(0, shield.m_41773_());
        }
        finally
        {
            TestGame.setConfig("Breaching", "breachingChance", 0.25);
        }
    }

    @Test
    void breachingBranches()
    {
        final ItemStack impenetrable = TestGame.enchanted(Items.SHIELD, REEnchants.IMPENETRABLE, 1);
        player.m_8061_(EquipmentSlot.OFFHAND, impenetrable);
        final Zombie zombie = zombieAt(5, Items.AIR);
        try
        {
            TestGame.setConfig("Breaching", "breachingChance", 0.0);
            player.startUsingItem(InteractionHand.OFF_HAND);
            zombie.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.BREACHING, 4));
            // With chance 0 the raised Impenetrable shield blocks and takes 1 + floor(6) = 7
            // damage.
            assertFalse(player.m_6469_(hitBy(zombie), 6), "roll failed: the shield blocks");
            assertEquals(7, impenetrable.m_41773_());
            assertTrue(player.m_21254_());

            TestGame.setConfig("Breaching", "breachingChance", 1.0);
            zombie.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.BREACHING, 3));
            // Level 3 is below the maximum of 4, so even a certain roll does not breach.
            player.m_6469_(hitBy(zombie), 6);
            assertTrue(player.m_21254_(), "below max level, Impenetrable holds");

            TestGame.setConfig("Impenetrable", "impenetrableBreachable", false);
            zombie.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.BREACHING, 4));
            player.m_6469_(hitBy(zombie), 6);
            assertTrue(player.m_21254_(), "max level, but Impenetrable is not breachable");

            TestGame.setConfig("Impenetrable", "impenetrableBreachable", true);
            // Max level, breachable and a certain roll: the hit is cancelled and the shield
            // disabled.
            assertFalse(player.m_6469_(hitBy(zombie), 6));
            assertTrue(shieldDisabled(impenetrable), "max level breaches Impenetrable");
        }
        finally
        {
            TestGame.setConfig("Breaching", "breachingChance", 0.25);
            TestGame.setConfig("Impenetrable", "impenetrableBreachable", true);
        }
    }

    @Test
    void impenetrableBlocksAnAxe()
    {
        final ItemStack shield = TestGame.enchanted(Items.SHIELD, REEnchants.IMPENETRABLE, 1);
        player.m_8061_(EquipmentSlot.OFFHAND, shield);
        player.startUsingItem(InteractionHand.OFF_HAND);
        final Zombie zombie = zombieAt(5, Items.IRON_AXE);
        assertFalse(player.m_6469_(hitBy(zombie), 13));
        assertEquals(20, player.m_21223_());
        assertEquals(14, shield.m_41773_(), "1 + floor(13)");
        assertEquals(0.5, zombie.m_20184_().f_82481_, 1e-9);
        assertTrue(played(SoundEvents.f_12346_));
        // The axe hit puts no cooldown on an Impenetrable shield, and it stays raised.
        assertFalse(player.m_36335_().m_41519_(Items.SHIELD), "not disabled");
        assertTrue(player.m_21254_());
    }

    @Test
    void impenetrableBranches()
    {
        // A plain shield is knocked out by the axe.
        final ItemStack plain = new ItemStack(Items.SHIELD);
        player.m_8061_(EquipmentSlot.OFFHAND, plain);
        player.startUsingItem(InteractionHand.OFF_HAND);
        final Zombie zombie = zombieAt(5, Items.IRON_AXE);
        assertFalse(player.m_6469_(hitBy(zombie), 13));
        assertTrue(shieldDisabled(plain));
        // The cooldown is set to 0 and the recorded sounds are cleared, so the next sound check
        // sees only the main-hand case.
        player.m_36335_().m_41524_(Items.SHIELD, 0);
        level.sounds.clear();

        // An Impenetrable shield in the main hand that breaks: that hand is emptied, the off hand kept.
        final ItemStack shield = TestGame.enchanted(Items.SHIELD, REEnchants.IMPENETRABLE, 1);
        // Damage 330 means the 14 points from a 13 hit break the shield.
        shield.m_41721_(330);
        player.m_8061_(EquipmentSlot.MAINHAND, shield);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        final Zombie behind = zombieAt(-5, Items.IRON_AXE);
        assertFalse(player.m_6469_(hitBy(behind), 13), "Impenetrable blocks from any side");
        assertTrue(player.m_21205_().m_41619_());
        assertSame(plain, player.m_21206_());
        assertTrue(played(SoundEvents.f_12347_));

        // Not an axe: the hit lands from behind.
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.SHIELD, REEnchants.IMPENETRABLE, 1));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // A sword instead of an axe: the Impenetrable shield no longer blocks from behind.
        behind.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        assertTrue(player.m_6469_(hitBy(behind), 13));
        // The full 13 lands: 20 - 13 = 7.
        assertEquals(7, player.m_21223_());
    }
}
