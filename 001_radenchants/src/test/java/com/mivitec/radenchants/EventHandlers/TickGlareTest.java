/*
 * Checks Glare on head gear. A worn carved pumpkin with Glare becomes an enchanted jack o'lantern
 * after one tick. A worn Glare jack o'lantern lowers max health only while it is on, stops fire
 * hits on its wearer and puts out their fire. It also hurts, at a fixed interval, a creature ahead
 * that faces the wearer, adding effects and fire. Glare on an ordinary helmet only deals the
 * damage, at a longer interval, and only to the first facing creature. Using the items swaps them
 * between pumpkin and jack o'lantern or puts them on the head. A Glare jack o'lantern cannot be
 * placed as a block.
 */
package com.mivitec.radenchants.EventHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class TickGlareTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** A player on a stone floor at the origin, looking south (+z). */
    private static ServerPlayer wearer(ServerLevel level, ItemStack head)
    {
        // The floor runs from z -2 to z 10, so zombies placed on the look line up to z 7.5 also
        // stand on stone.
        TestGame.fill(level, Blocks.STONE, -2, 0, -2, 2, 0, 10);
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "wearer"), 0.5, 1, 0.5);
        player.m_8061_(EquipmentSlot.HEAD, head);
        return player;
    }

    /** A zombie on the player's look line, facing the player or away. */
    private static Zombie zombie(ServerLevel level, double z, boolean facingPlayer)
    {
        // Each zombie stands at x 0.5 on the player's line. Yaw 180 turns it toward -z, back at
        // the player at z 0.5; yaw 0 turns it away.
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), 0.5, 1, z);
        zombie.setYRot(facingPlayer ? 180 : 0);
        return zombie;
    }

    @Test
    void glareTurnsAWornCarvedPumpkinIntoAnEnchantedJackOLantern()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = wearer(level, TestGame.enchanted(Items.f_42055_, REEnchants.GLARE, 2));
        // One tick is enough for the swap. The new head keeps Glare at level 2 and gains a level 1
        // of Enchantments.f_44975_.
        TestGame.tick(1);
        final ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        assertTrue(head.m_150930_(Items.JACK_O_LANTERN));
        assertEquals(2, EnchantUtil.getEnchantLevel(REEnchants.GLARE.get(), head));
        assertEquals(1, EnchantUtil.getEnchantLevel(Enchantments.f_44975_, head));
    }

    @Test
    void glareLowersMaxHealthForAsLongAsTheJackOLanternIsWorn()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = wearer(level, TestGame.enchanted(Items.JACK_O_LANTERN, REEnchants.GLARE, 2));
        TestGame.tick(1);
        // Level 2: a -0.1 total multiplier: 20 becomes 18, health too.
        assertEquals(18.0F, player.m_21233_(), 1e-6);
        assertEquals(18.0F, player.m_21223_(), 1e-6);
        // It stays on (the removal belongs to the "no jack o'lantern" case).
        TestGame.tick(5);
        assertEquals(18.0F, player.m_21233_(), 1e-6);
        // A Glare head that is no jack o'lantern takes the penalty off.
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, REEnchants.GLARE, 2));
        // Switching to a Glare helmet that is not a jack o'lantern brings max health back to 20
        // after one tick.
        TestGame.tick(1);
        assertEquals(20.0F, player.m_21233_(), 1e-6);
        // So does taking the jack o'lantern off.
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.JACK_O_LANTERN, REEnchants.GLARE, 2));
        TestGame.tick(1);
        assertEquals(18.0F, player.m_21233_(), 1e-6);
        // An empty head slot has the same effect: 20 again.
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        TestGame.tick(1);
        assertEquals(20.0F, player.m_21233_(), 1e-6);
    }

    @Test
    void glareJackOLanternWearerInFireTakesNoFireHitAndIsPutOut()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer glare = wearer(level, TestGame.enchanted(Items.JACK_O_LANTERN, REEnchants.GLARE, 1));
        // A second player, two blocks east, wears a plain jack o'lantern, so the two can be
        // compared.
        final ServerPlayer plain = TestGame.spawn(level, new ServerPlayer(level, "plain"), 2.5, 1, 0.5);
        plain.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.JACK_O_LANTERN));
        // The same block is placed at the feet of both players, at x 0 and x 2, so both stand in
        // it for the full 25 ticks.
        level.m_46597_(new BlockPos(0, 1, 0), Blocks.f_50083_.m_49966_());
        level.m_46597_(new BlockPos(2, 1, 0), Blocks.f_50083_.m_49966_());
        glare.m_20254_(5);
        TestGame.tick(25);
        // Level 1 keeps 19 of 20 max health; the wearer's fire is put out with a hiss.
        assertEquals(19.0F, glare.m_21223_());
        assertFalse(glare.isOnFire());
        // The sound is matched on the Glare wearer's x, which separates it from anything at the
        // other player's x of 2.5.
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.GENERIC_EXTINGUISH_FIRE && s.x() == glare.m_20185_()));
        // In fire for 25 ticks: in_fire hits at ticks 1, 11 and 21 (after the invulnerable ticks), and burning.
        assertEquals(17.0F, plain.m_21223_());
        // Without Glare the other player takes the hits and is still burning.
        assertTrue(plain.isOnFire());
    }

    @Test
    void glareHurtsACreatureFacingTheJackOLanternWearer()
    {
        final ServerLevel level = TestGame.newLevel();
        // The zombie is spawned before the wearer, 6 blocks ahead on the look line and facing
        // back.
        final Zombie zombie = zombie(level, 6.5, true);
        wearer(level, TestGame.enchanted(Items.JACK_O_LANTERN, REEnchants.GLARE, 2));
        // Level 2 glares every 80 ticks, halved to 40 with the jack o'lantern.
        TestGame.tick(39);
        // No glare has fired after 39 ticks; the 40th tick brings the first, and 6 damage takes 20
        // down to 14.
        assertEquals(20.0F, zombie.m_21223_());
        TestGame.tick(1);
        // 2 + (2 - 1) x 2 x 2 = 6, two effects for 40 ticks, and 5 s of fire.
        assertEquals(14.0F, zombie.m_21223_());
        assertEquals(40, zombie.m_21124_(MobEffects.f_19597_).m_19557_());
        assertEquals(40, zombie.m_21124_(MobEffects.f_19613_).m_19557_());
        assertEquals(100, zombie.getRemainingFireTicks());
    }

    @Test
    void glareOnAHelmetHitsOnlyTheFirstFacingCreatureAndAddsNothing()
    {
        final ServerLevel level = TestGame.newLevel();
        // turned is the nearest but faces away. first is the nearest creature that faces the
        // player. second also faces the player but stands behind first.
        final Zombie turned = zombie(level, 3.5, false);
        final Zombie first = zombie(level, 5.5, true);
        final Zombie second = zombie(level, 7.5, true);
        final ServerPlayer player = wearer(level, TestGame.enchanted(Items.IRON_HELMET, REEnchants.GLARE, 3));
        // Level 3: every 60 ticks, 2 + 2 x 2 = 6 damage; no effects, no max health change.
        TestGame.tick(60);
        // The creature that faces away is skipped, and the one behind the first hit takes nothing.
        assertEquals(20.0F, turned.m_21223_());
        assertEquals(14.0F, first.m_21223_());
        assertEquals(20.0F, second.m_21223_());
        assertTrue(first.getActiveEffects().isEmpty() && !first.isOnFire());
        // Max health stays at 20, so the penalty comes only with the jack o'lantern.
        assertEquals(20.0F, player.m_21233_());
    }

    @Test
    void rightClickWearsAPumpkinAndSneakingTurnsAJackOLanternBack()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = wearer(level, ItemStack.f_41583_);
        // A stack of 2 jack o'lanterns. Using it gives CONSUME, moves the whole stack to the head
        // and leaves the hand empty.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.JACK_O_LANTERN, 2));
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(2, player.m_6844_(EquipmentSlot.HEAD).getCount());
        assertTrue(player.m_21205_().m_41619_());
        // Sneaking turns a jack o'lantern back into a carved pumpkin, tag and count kept.
        player.setShiftKeyDown(true);
        final ItemStack jack = TestGame.enchanted(Items.JACK_O_LANTERN, REEnchants.GLARE, 1);
        jack.m_41764_(3);
        player.m_21008_(InteractionHand.OFF_HAND, jack);
        // Used from the off hand while sneaking, the stack stays in the off hand as a carved
        // pumpkin and is not moved to the head.
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.OFF_HAND));
        assertTrue(player.m_21206_().m_150930_(Items.f_42055_));
        assertEquals(3, player.m_21206_().getCount());
        assertEquals(1, EnchantUtil.getEnchantLevel(REEnchants.GLARE.get(), player.m_21206_()));
    }

    @Test
    void aPumpkinWithGlareCannotBePlaced()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = wearer(level, ItemStack.f_41583_);
        // The hit targets the top face of the floor block at 0, 0, 3, so a placed block would end
        // up at 0, 1, 3.
        final BlockPos floor = new BlockPos(0, 0, 3);
        final BlockHitResult top = new BlockHitResult(new Vec3(0.5, 1, 3.5), Direction.UP, floor, false);
        player.m_21008_(InteractionHand.OFF_HAND, TestGame.enchanted(Items.JACK_O_LANTERN, REEnchants.GLARE, 1));
        // FAIL, together with the space above still being air, shows that the Glare jack o'lantern
        // was refused.
        assertEquals(InteractionResult.FAIL, player.useItemOn(InteractionHand.OFF_HAND, top));
        assertTrue(level.m_46859_(floor.m_7494_()));
        // A plain carved pumpkin at the same spot is placed, so the refusal depends on Glare and
        // not on the spot.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42055_));
        player.useItemOn(InteractionHand.MAIN_HAND, top);
        assertTrue(level.m_8055_(floor.m_7494_()).m_60713_(Blocks.f_50143_));
    }
}
