/*
 * Checks the Night Mask helmet enchantment by putting a player to bed. A player at 5 health starts
 * sleeping and wakes with chosen flags, and the health read afterwards shows whether a heal
 * happened and how large it was. Only a wake with both flags false heals. The amount grows with
 * the level: 10 of 20 at level 1 and all 20 at level 2. A Curse of Dreams on the same helmet
 * blocks the heal while its config flag is on. A separate test checks an effect that the helmet
 * grants on the twentieth tick.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class TickNightMaskTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /**
     * Health starts at 5.0F, below the 20 maximum, so any heal shows in the value that wake
     * returns.
     */
    private static ServerPlayer sleeper(ServerLevel level, ItemStack helmet)
    {
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "sleeper"), 0.5, 64, 0.5);
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        player.m_21153_(5.0F);
        return player;
    }

    /** Sleeps in a bed and wakes with the given flags; returns the health after waking. */
    private static float wake(ServerPlayer player, boolean wakeImmediately, boolean updateLevel)
    {
        // Sleep is started before stopSleepInBed is called, so every call goes through a real
        // wake.
        player.startSleepInBed(new BlockPos(0, 64, 0));
        // wakeImmediately and updateLevel are passed through unchanged. The tests treat either
        // flag being true as an early wake; only false, false counts as a morning wake.
        player.stopSleepInBed(wakeImmediately, updateLevel);
        return player.m_21223_();
    }

    @Test
    void nightMaskHealsOnAMorningWake()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = sleeper(level, TestGame.enchanted(Items.IRON_HELMET, REEnchants.NIGHT_MASK, 1));
        // Level 1 heals half of the 20 max health.
        assertEquals(15.0F, wake(player, false, false));
    }

    @Test
    void nightMaskGivesItsHiddenEffectEverySecond()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = sleeper(level, TestGame.enchanted(Items.IRON_HELMET, REEnchants.NIGHT_MASK, 1));
        // After 19 ticks the effect is still missing, so it arrives exactly on the 20th tick, the
        // once-a-second sample.
        TestGame.tick(19);
        assertFalse(player.m_21023_(MobEffects.f_19610_));
        TestGame.tick(1);
        // 40 ticks at amplifier 9, less the tick that gave it; neither shown nor with an icon.
        final MobEffectInstance effect = player.m_21124_(MobEffects.f_19610_);
        assertEquals(39, effect.m_19557_());
        assertEquals(9, effect.m_19564_());
        assertFalse(effect.isVisible() || effect.showIcon());
    }

    @Test
    void nightMaskDoesNotHealEarlyWakesNorWithAnEnabledDreamsCurse()
    {
        final ServerLevel level = TestGame.newLevel();
        final ItemStack mask = TestGame.enchanted(Items.IRON_HELMET, REEnchants.NIGHT_MASK, 1);
        // Each case gets a fresh sleeper at 5 health, so any result above 5 means a heal happened.
        // These two show that each early-wake flag on its own prevents the heal.
        assertEquals(5.0F, wake(sleeper(level, mask), true, false));
        assertEquals(5.0F, wake(sleeper(level, mask), false, true));
        // Level 2 with Dreams level 1 on the same helmet. While Dreams is enabled, health stays at
        // 5, even though level 2 alone would heal fully.
        final ItemStack cursed = TestGame.enchanted(Items.IRON_HELMET, REEnchants.NIGHT_MASK, 2);
        cursed.m_41663_(REEnchants.DREAMS.get(), 1);
        assertEquals(5.0F, wake(sleeper(level, cursed), false, false));
        // The flag is set back in finally, so a failed assertion cannot leave Dreams disabled for
        // later tests.
        TestGame.setConfig("Curse of Dreams", "dreamsEnabled", false);
        try
        {
            // With Dreams off level 2 heals the whole max health.
            assertEquals(20.0F, wake(sleeper(level, cursed), false, false));
        }
        finally
        {
            TestGame.setConfig("Curse of Dreams", "dreamsEnabled", true);
        }
    }
}
