package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class TickWeldingApronTest
{
    /** Seeds for the player's random whose first draw is 0.09001, just above 0.09. */
    private static final long ROLL_ABOVE = 4216;
    /** First draw 0.08992, just below 0.09. */
    private static final long ROLL_BELOW = 4217;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** A smith at a fresh anvil who repairs a sword with the given roll; returns the anvil block after. */
    private static Block repair(ServerLevel level, int weldingApron, long roll)
    {
        final BlockPos pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, Blocks.ANVIL.m_49966_());
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "smith"), 0.5, 64, 1.5);
        if (weldingApron > 0)
            player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.WELDING_APRON, weldingApron));
        final AnvilMenu menu = new AnvilMenu(player, pos);
        menu.setInputs(new ItemStack(Items.DIAMOND_SWORD), TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.RUTHLESS, 1));
        player.m_217043_().setSeed(roll);
        menu.onTake();
        return level.m_8055_(pos).m_60734_();
    }

    @Test
    void weldingApronLowersTheAnvilBreakChance()
    {
        final ServerLevel level = TestGame.newLevel();
        // Level 1 scales 0.12 to 0.09: a roll just above keeps the anvil, just below chips it.
        assertEquals(Blocks.ANVIL, repair(level, 1, ROLL_ABOVE));
        assertEquals(Blocks.CHIPPED_ANVIL, repair(level, 1, ROLL_BELOW));
    }

    @Test
    void anvilsBreakAtTheFullChanceWithoutAnApronAndNeverAtLevelFour()
    {
        final ServerLevel level = TestGame.newLevel();
        assertEquals(Blocks.CHIPPED_ANVIL, repair(level, 0, ROLL_ABOVE));
        // 1 - 0.25 x 4 leaves no chance at all.
        assertEquals(Blocks.ANVIL, repair(level, 4, ROLL_BELOW));
    }
}
