/*
 * Checks how Gluttony on the helmet and Appetite on the chestplate change eating and drinking. The
 * eater helper builds a fresh level, dresses a player and starts using a food or drink in the main
 * hand. The tests then count ticks until use ends and read the food data and health. Appetite on
 * its own stops eating from starting but not drinking. Gluttony shortens eating for each level and
 * tires the eater below level IV. At level IV together with Appetite, a finished drink gives food,
 * health, effects and a cooldown. A Gluttony config flag turns the enchantment off, and each test
 * restores it in finally.
 */
package com.mivitec.radenchants.EventHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class TickFoodTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** A player wearing the head and chest pieces starts to use the food. */
    private static ServerPlayer eater(ItemStack head, ItemStack chest, Item food)
    {
        // Each eater gets its own level, so players from different tests or cases never share a
        // world.
        final ServerLevel level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -1, 0, -1, 1, 0, 1);
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "eater"), 0.5, 1, 0.5);
        player.m_8061_(EquipmentSlot.HEAD, head);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(food));
        // Use starts inside this call, before any tick, so the tick counts in the tests begin at
        // the start of use.
        player.useItem(InteractionHand.MAIN_HAND);
        return player;
    }

    /**
     * An iron helmet with Gluttony at the given level, ready for the head slot.
     */
    private static ItemStack gluttony(int level)
    {
        return TestGame.enchanted(Items.IRON_HELMET, REEnchants.GLUTTONY, level);
    }

    /**
     * Appetite is always level 1 here, on an iron chestplate.
     */
    private static ItemStack appetite()
    {
        return TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.APPETITE, 1);
    }

    @Test
    void appetiteRefusesToStartEatingButNotDrinking()
    {
        // Bread is refused as soon as use begins. The drink item in the next line still starts, so
        // Appetite only blocks food.
        assertFalse(eater(ItemStack.f_41583_, appetite(), Items.BREAD).m_6117_());
        assertTrue(eater(ItemStack.f_41583_, appetite(), Items.f_42455_).m_6117_());
    }

    @Test
    void gluttonyShortensEachTickOfEating()
    {
        // Level 2 takes 2 more ticks off each tick: 32, 29, ..., 2 after 10 ticks, then 1 - 1 ends it.
        final ServerPlayer player = eater(gluttony(2), ItemStack.f_41583_, Items.BREAD);
        // With level 2, each tick takes 3 ticks off bread's 32, so 10 ticks leave 2 and the player
        // is still using the bread.
        TestGame.tick(10);
        assertTrue(player.m_6117_());
        // The eleventh tick takes away more than the 2 ticks that remain, so use has ended.
        TestGame.tick(1);
        assertFalse(player.m_6117_());
    }

    @Test
    void appetiteWithGluttonyIVRewardsAFinishedMilkBucket()
    {
        // Food level 10, saturation 0 and health 5 are set after use starts, so each part of the
        // reward can be measured from a known value.
        final ServerPlayer player = eater(gluttony(4), appetite(), Items.f_42455_);
        final FoodData food = player.m_36324_();
        food.setFoodLevel(10);
        food.setSaturation(0.0F);
        player.m_21153_(5.0F);
        // Gluttony IV does not shorten the drink here: nothing has changed after 31 ticks, and the
        // reward lands on the 32nd, when use finishes.
        TestGame.tick(31);
        assertEquals(10, food.getFoodLevel());
        TestGame.tick(1);
        // Milk is no food: the reward gives 4, saturation up to the food level, 10 health.
        assertEquals(14, food.getFoodLevel());
        assertEquals(14.0F, food.getSaturationLevel());
        assertEquals(15.0F, player.m_21223_());
        // Six effects (the milk cures before the reward), from 200 to 1200 ticks, and a 2400-tick cooldown (one tick gone).
        assertEquals(6, player.getActiveEffects().size());
        assertEquals(200, player.m_21124_(MobEffects.f_19617_).m_19557_());
        assertEquals(1200, player.m_21124_(MobEffects.f_19606_).m_19557_());
        assertEquals(2399, player.m_36335_().getRemaining(Items.f_42455_));
    }

    @Test
    void gluttonyBelowIVTiresTheEater()
    {
        // Level 1 takes 2 ticks off per tick, so 16 ticks use up all of bread's 32 and eating is
        // over.
        final ServerPlayer player = eater(gluttony(1), ItemStack.f_41583_, Items.BREAD);
        TestGame.tick(16);
        assertFalse(player.m_6117_());
        // Bread: nutrition 5, saturation modifier 0.6; 5 x 0.6 x 2 x 4 x level 1 x 0.1.
        assertEquals(5 * 0.6F * 2 * 4 * 1 * 0.1F, player.m_36324_().getExhaustionLevel());
    }

    @Test
    void gluttonyIVEatsAtOnceWithoutExhaustionAndDisabledGluttonyDoesNothing()
    {
        // At level IV, bread is finished after a single tick and adds no exhaustion, unlike level
        // I.
        final ServerPlayer fast = eater(gluttony(4), ItemStack.f_41583_, Items.BREAD);
        TestGame.tick(1);
        assertFalse(fast.m_6117_());
        assertEquals(0.0F, fast.m_36324_().getExhaustionLevel());
        TestGame.setConfig("Gluttony", "gluttonyEnabled", false);
        try
        {
            // With the flag off, Gluttony II behaves like plain bread: still in use after 31
            // ticks, finished on the 32nd, and no exhaustion.
            final ServerPlayer plain = eater(gluttony(2), ItemStack.f_41583_, Items.BREAD);
            TestGame.tick(31);
            assertTrue(plain.m_6117_());
            TestGame.tick(1);
            assertFalse(plain.m_6117_());
            assertEquals(0.0F, plain.m_36324_().getExhaustionLevel());
        }
        finally
        {
            // Restored in finally so that later tests run with Gluttony enabled.
            TestGame.setConfig("Gluttony", "gluttonyEnabled", true);
        }
    }
}
