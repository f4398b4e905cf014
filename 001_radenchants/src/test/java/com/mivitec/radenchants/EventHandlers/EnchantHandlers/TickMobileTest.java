/*
 * Checks the Mobile enchantment in a running test game. A player holds a bow, with or without
 * Mobile, and is either drawing it or not; after a tick, one attribute is compared with its base
 * of 0.1. The bonus appears only while the enchanted bow is in use, and it goes away after
 * release. The config flag mobilePercent chooses between multiplying the total and adding a flat
 * amount. Every test that changes the flag sets it back to true in a finally block, so later tests
 * see the default again.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class TickMobileTest
{
    /**
     * Runs once for the class, before any test builds a level.
     */
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /**
     * Spawns the player at 0.5, 64, 0.5 with the given bow for the main hand. The draw flag
     * decides whether use starts at once, so this one helper builds both the drawing case and the
     * idle case.
     */
    private static ServerPlayer archer(ServerLevel level, ItemStack bow, boolean draw)
    {
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "archer"), 0.5, 64, 0.5);
        player.m_21008_(InteractionHand.MAIN_HAND, bow);
        if (draw)
            player.startUsingItem(InteractionHand.MAIN_HAND);
        return player;
    }

    private static double speed(ServerPlayer player)
    {
        // getAttributeValue returns the total after every modifier, so the percent bonus and the
        // flat bonus both show up in this one number.
        return player.getAttributeValue(Attributes.f_22279_);
    }

    @Test
    void mobileSpeedsUpAPlayerWhileDrawingTheBow()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = archer(level, TestGame.enchanted(Items.BOW, REEnchants.MOBILE, 2), true);
        // One tick gives the handler a chance to see the bow in use.
        TestGame.tick(1);
        // mobileSpeed 0.5 x level 2 multiplies the total by 1 + 1.0: 0.1 becomes 0.2.
        assertEquals(0.2, speed(player), 1e-9);
        // After release and one more tick the value is back at 0.1, so the bonus is taken off
        // again, not left on the attribute.
        player.releaseUsingItem();
        TestGame.tick(1);
        assertEquals(0.1, speed(player), 1e-9);
    }

    @Test
    void mobileAddsFlatWhenNotPercentAndNeedsTheEnchantedItemInUse()
    {
        final ServerLevel level = TestGame.newLevel();
        // Both players are spawned before the flag changes and are checked after it is restored.
        // held has Mobile but never draws; plain draws a bow without Mobile.
        final ServerPlayer held = archer(level, TestGame.enchanted(Items.BOW, REEnchants.MOBILE, 2), false);
        final ServerPlayer plain = archer(level, new ItemStack(Items.BOW), true);
        TestGame.setConfig("Mobile", "mobilePercent", false);
        try
        {
            // Spawned after the flag is set to false, so the tick that follows applies the flat
            // form to this player.
            final ServerPlayer flat = archer(level, TestGame.enchanted(Items.BOW, REEnchants.MOBILE, 1), true);
            TestGame.tick(1);
            // ADDITION of 0.5 x level 1.
            assertEquals(0.6, speed(flat), 1e-9);
        }
        finally
        {
            TestGame.setConfig("Mobile", "mobilePercent", true);
        }
        // Neither condition alone is enough: an enchanted bow that is not in use and a plain bow
        // that is in use both stay at 0.1.
        assertEquals(0.1, speed(held), 1e-9);
        assertEquals(0.1, speed(plain), 1e-9);
    }
}
