package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class TickIlluminateTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** Spawned after the targets, so a glow it gives in a tick has not been counted down yet. */
    private static ServerPlayer wearer(ServerLevel level, int illuminate)
    {
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "lamp"), 0.5, 64, 0.5);
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, REEnchants.ILLUMINATE, illuminate));
        return player;
    }

    private static Zombie zombie(ServerLevel level, double x, double z)
    {
        return TestGame.spawn(level, new Zombie(level), x, 64, z);
    }

    @Test
    void illuminateMakesMonstersInRangeGlowEveryTenTicks()
    {
        final ServerLevel level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -10, 63, -10, 10, 63, 10);
        final Zombie zombie = zombie(level, 7.5, 0.5);
        final ArmorStand stand = TestGame.spawn(level, new ArmorStand(level), -5.5, 64, 0.5);
        wearer(level, 2);
        TestGame.tick(9);
        assertFalse(zombie.m_21023_(MobEffects.f_19619_));
        TestGame.tick(1);
        // Level 2 at 4 blocks a level searches 8 blocks around: the zombie 7 blocks away glows for
        // 5 ticks at amplifier 0, without an icon. An armor stand is neither monster nor player.
        final MobEffectInstance glow = zombie.m_21124_(MobEffects.f_19619_);
        assertEquals(5, glow.m_19557_());
        assertEquals(0, glow.m_19564_());
        assertFalse(glow.showIcon());
        assertFalse(stand.m_21023_(MobEffects.f_19619_));
    }

    @Test
    void illuminateSkipsTargetsOutOfRangeVisibleUnseenOrAlreadyGlowing()
    {
        final ServerLevel level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -10, 63, -10, 10, 63, 10);
        TestGame.fill(level, Blocks.STONE, -1, 64, 2, 1, 66, 2);
        final Zombie far = zombie(level, 7.5, 0.5);
        final Zombie visible = zombie(level, 3.5, 0.5);
        final Zombie seen = zombie(level, -2.5, 0.5);
        final Zombie walled = zombie(level, 0.5, 3.5);
        final Zombie glowing = zombie(level, 0.5, -2.5);
        for (Zombie zombie : new Zombie[] { far, seen, walled, glowing })
            zombie.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0));
        glowing.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 12, 0));
        wearer(level, 1);
        TestGame.setConfig("Illuminate", "illuminateAll", false);
        TestGame.setConfig("Illuminate", "illuminateLOS", true);
        try
        {
            TestGame.tick(10);
        }
        finally
        {
            TestGame.setConfig("Illuminate", "illuminateAll", true);
            TestGame.setConfig("Illuminate", "illuminateLOS", false);
        }
        // Level 1 reaches 4 blocks; with illuminateAll off only the invisible glow, with
        // illuminateLOS on only those in sight (the wall hides one).
        assertFalse(far.m_21023_(MobEffects.f_19619_));
        assertFalse(visible.m_21023_(MobEffects.f_19619_));
        assertEquals(5, seen.m_21124_(MobEffects.f_19619_).m_19557_());
        assertFalse(walled.m_21023_(MobEffects.f_19619_));
        // A glow already on is left to run out: 12 less 10 ticks, not renewed to 5.
        assertEquals(2, glowing.m_21124_(MobEffects.f_19619_).m_19557_());
    }
}
