/*
 * Tests behaviours the mod adds to game classes, all inside one game host that is started once and
 * shared. Each test takes a fresh level from TestGame, places blocks, spawns players or zombies at
 * fixed coordinates and advances the server by whole ticks. It then compares an enchanted or
 * affected case against a plain one by durability, exhaustion, height, effects, mob targets or
 * loot luck. The helpers climb and brushLuck each reduce a scenario to one measured number. A
 * config value changed for a test is put back in a finally block, because the host and its config
 * file outlive every test.
 */
package com.mivitec.radenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;

/** The six mixins, woven into the game's classes at load by the Mixin library. */
class MixinTest
{
    @BeforeAll
    static void start()
    {
        // Later calls, including those from other test classes, get the same host, so it starts
        // only once per JVM.
        TestGame.host();
    }

    private static ServerPlayer player(ServerLevel level, double x, double y, double z)
    {
        return TestGame.spawn(level, new ServerPlayer(level, "mixins"), x, y, z);
    }

    private static ServerPlayer magneticPlayer(ServerLevel level, double x, double y, double z)
    {
        final ServerPlayer player = player(level, x, y, z);
        player.m_8061_(EquipmentSlot.FEET, TestGame.enchanted(Items.IRON_BOOTS, REEnchants.MAGNETIC_SOLES, 1));
        return player;
    }

    @Test
    void etherealHalvesDurabilityAndRecoloursTheBar()
    {
        final ServerPlayer player = player(TestGame.newLevel(), 0.5, 64, 0.5);
        final ItemStack axe = TestGame.enchanted(Items.IRON_AXE, REEnchants.ETHEREAL, 1);
        final ItemStack plain = new ItemStack(Items.IRON_AXE);
        assertEquals(125, axe.m_41776_());
        assertEquals(250, plain.m_41776_());
        axe.m_41721_(25);
        plain.m_41721_(25);
        assertEquals(10, axe.getBarWidth()); // round(13 - 25 * 13 / 125)
        assertEquals(0xA0F2FF, axe.getBarColor());
        // The plain axe has twice the durability, so the same 25 damage gives 13 - 25 * 13 / 250 =
        // 11.7, which rounds to 12.
        assertEquals(12, plain.getBarWidth());
        assertNotEquals(0xA0F2FF, plain.getBarColor());
        // Wear breaks it at the halved durability.
        axe.m_41622_(99, player, p -> {});
        // 25 + 99 = 124 of 125 used, so the axe survives; the next point reaches 125 and empties
        // the stack.
        assertEquals(1, axe.getCount());
        axe.m_41622_(1, player, p -> {});
        assertTrue(axe.m_41619_());
        // Never below 1.
        assertEquals(1, TestGame.enchanted(new Item(new Item.Properties().durability(1)), REEnchants.ETHEREAL, 1).m_41776_());
    }

    @Test
    void appetiteQuartersFoodExhaustion()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 64, 0.5);
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 2.5, 64, 0.5);
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.APPETITE, 1));
        player.attack(zombie);
        assertEquals(0.025F, player.m_36324_().getExhaustionLevel(), 1e-6F);
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        player.attack(zombie);
        // Exhaustion builds up across both attacks: 0.025 from the enchanted attack plus 0.1 from
        // this plain one gives 0.125, so the enchanted attack cost a quarter of the plain cost.
        assertEquals(0.125F, player.m_36324_().getExhaustionLevel(), 1e-6F);
    }

    /**
     * Walks a fresh player east into a wall of the block for 10 ticks; returns the height reached. The wall is two
     * blocks high: a taller magnetic wall would also count as a ceiling over the touching player and hold it.
     */
    private static double climb(ServerLevel level, Block wall)
    {
        // This stone floor under the start column keeps the player at y 64 unless the wall lifts
        // it.
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.STONE.m_49966_());
        // y runs from 64 to 68, so the wall is five blocks high and stands at x 1, just east of
        // the player.
        for (int y = 64; y < 69; y++)
            level.m_46597_(new BlockPos(1, y, 0), wall.m_49966_());
        final ServerPlayer player = magneticPlayer(level, 0.6, 64, 0.5);
        // A yaw of -90 faces the player toward positive x, into the wall.
        player.setYRot(-90);
        for (int i = 0; i < 20; i++)
        {
            player.m_20334_(0.1, player.m_20184_().f_82480_, 0);
            TestGame.tick(1);
        }
        // Removing the player lets the next call in the same level start with only its own new
        // player.
        player.m_146870_();
        return player.m_20186_();
    }

    @Test
    void magneticSolesClimbMagneticWalls()
    {
        final ServerLevel level = TestGame.newLevel();
        // The wall is five blocks high: its blocks above the player's head are no ceiling to hang on.
        assertTrue(climb(level, Blocks.IRON_BLOCK) > 65.5);
        // Without climbing, the player stays on the floor at exactly 64.0; iron ore does not count
        // as magnetic under the default config.
        assertEquals(64.0, climb(level, Blocks.STONE));
        assertEquals(64.0, climb(level, Blocks.IRON_ORE));
        // With the partial option on, iron ore counts as magnetic and the same wall can be
        // climbed.
        TestGame.setConfig("Magnetic Soles", "magneticSolesPartial", true);
        try
        {
            assertTrue(climb(level, Blocks.IRON_ORE) > 65.5);
        }
        finally
        {
            // The option goes back to false even if the assertion fails, since later tests read
            // the same config file.
            TestGame.setConfig("Magnetic Soles", "magneticSolesPartial", false);
        }
    }

    @Test
    void magneticSolesHangUnderCeilingUntilCrouching() throws ReflectiveOperationException
    {
        final ServerLevel level = TestGame.newLevel();
        // The iron block sits one block above head height, so a jump brings the player's head up
        // to its underside.
        level.m_46597_(new BlockPos(0, 66, 0), Blocks.IRON_BLOCK.m_49966_());
        final ServerPlayer player = magneticPlayer(level, 0.5, 64, 0.5);
        // The field is read by reflection because it is added to LivingEntity at load and has no
        // accessor that the test can call.
        final Field attached = LivingEntity.class.getDeclaredField("radenchants$magnetAttached");
        attached.setAccessible(true);
        player.m_20334_(0, 0.42, 0);
        TestGame.tick(6);
        // Hanging puts the feet at 66 - 1.8 - 0.001 = 64.199, just under the ceiling for a player
        // 1.8 blocks tall.
        assertEquals(66 - 1.8 - 0.001, player.m_20186_(), 0.0005);
        assertTrue(attached.getBoolean(player));
        assertTrue(player.isNoGravity());
        assertNotNull(player.m_21124_(REEffects.HEAVY_STANDER.get()));
        // Crouching releases the hold; no floor was placed, so the player falls below its start
        // height of 64.
        player.setShiftKeyDown(true);
        TestGame.tick(3);
        assertFalse(attached.getBoolean(player));
        assertFalse(player.isNoGravity());
        assertTrue(player.m_20186_() < 64.0);
        player.m_146870_();
    }

    @Test
    void magneticSolesGiveHeavyStanderOnMagneticGroundEveryTenTicks()
    {
        final ServerLevel level = TestGame.newLevel();
        level.m_46597_(new BlockPos(0, 63, 0), Blocks.IRON_BLOCK.m_49966_());
        level.m_46597_(new BlockPos(5, 63, 0), Blocks.STONE.m_49966_());
        final ServerPlayer onIron = magneticPlayer(level, 0.5, 64, 0.5);
        final ServerPlayer onStone = magneticPlayer(level, 5.5, 64, 0.5);
        // After 9 ticks the effect is still absent, which shows it is granted on the tenth tick
        // and not on the first.
        TestGame.tick(9);
        assertNull(onIron.m_21124_(REEffects.HEAVY_STANDER.get()));
        TestGame.tick(1);
        // Checked on the tick it is given, the effect still has its full 20 ticks left.
        assertEquals(20, onIron.m_21124_(REEffects.HEAVY_STANDER.get()).m_19557_());
        // The second player on stone wears the same boots but never gets the effect.
        assertNull(onStone.m_21124_(REEffects.HEAVY_STANDER.get()));
        onIron.m_146870_();
        onStone.m_146870_();
    }

    @Test
    void hiddenAndInvisiblePlayersFailMobTargeting()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 64, 0.5);
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 3.5, 64, 0.5);
        player.m_7292_(new MobEffectInstance(REEffects.HIDDEN.get(), 1000));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 1000));
        TestGame.tick(2);
        // With both effects the zombie, three blocks away, picks no target.
        assertNull(zombie.m_5448_());
        // Invisibility alone leaves the normal test to decide.
        player.removeEffect(REEffects.HIDDEN.get());
        TestGame.tick(2);
        assertSame(player, zombie.m_5448_());
        zombie.m_146870_();
        player.m_146870_();
    }

    /** A fresh player brushes suspicious sand through with the brush; returns the luck of the loot roll. */
    private static float brushLuck(ServerLevel level, ItemStack brush)
    {
        final BlockPos pos = new BlockPos(0, 63, 0);
        level.m_46597_(pos, Blocks.SUSPICIOUS_SAND.m_49966_());
        final BrushableBlockEntity sand = level.getBlockEntity(pos);
        final ServerPlayer player = player(level, 0.5, 64, 0.5);
        // A pitch of 90 aims the player straight down at the sand block under its feet.
        player.setXRot(90);
        player.m_21008_(InteractionHand.MAIN_HAND, brush);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // 100 ticks is long enough to finish brushing; the check below confirms this before the
        // luck is read.
        TestGame.tick(100);
        player.m_146870_();
        // Once the sand has turned into plain sand, brushing is done and the loot roll has taken
        // place.
        assertSame(Blocks.SAND, level.m_8055_(pos).m_60734_());
        return sand.getLastLootParams().getLuck();
    }

    @Test
    void discoveryAddsItsLevelToBrushingLuck()
    {
        final ServerLevel level = TestGame.newLevel();
        // Discovery at level 2 adds 2.0 luck, while the plain brush leaves the base luck of 0.
        assertEquals(2.0F, brushLuck(level, TestGame.enchanted(Items.BRUSH, REEnchants.DISCOVERY, 2)));
        assertEquals(0.0F, brushLuck(level, new ItemStack(Items.BRUSH)));
    }
}
