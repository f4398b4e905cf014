/*
 * Covers the other tick and interaction handlers: Barbs on fishing rods, Boosted experience,
 * Climbing Gear on ladders, Ethereal items, Glass Slippers on farmland, the Hidden effect, and
 * Curse of Dreams with its Nightmare enderman and Insomnia. Most tests get a fresh level with a
 * stone floor from player(), place mobs and blocks, and then drive the game with TestGame.tick or
 * direct calls. They check health, positions, experience orbs, targets or effects. Random outcomes
 * are fixed by seeding the player's random just before a handler draws from it. The seeds
 * therefore hold only for the order in which the handlers draw. Config flags changed in a test are
 * restored in finally.
 */
package com.mivitec.radenchants.EventHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;

import dev.shadowsoffire.attributeslib.api.ALObjects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class TickTest
{
    /**
     * Farmland replaces the floor block directly below the player's spawn column at x 0, z 0.
     */
    private static final BlockPos FARMLAND = new BlockPos(0, 0, 0);
    /**
     * A seed whose first draw passes Boosted's roll at every level used here; booster lists its
     * draws.
     */
    private static final long LUCKY = 917517;
    private static final long UNLUCKY = 1;
    /**
     * Two blocks east of the spawn and resting on the floor, so clickBed can reach it without
     * moving the player.
     */
    private static final BlockPos BED = new BlockPos(2, 1, 0);
    /** Player random seeds: 7 draws a bad dream, effect 4, true and 0 (a Nightmare); 7919 no bad dream. */
    private static final long NIGHTMARE_SEED = 7;
    private static final long CALM_SEED = 7919;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** A player on a stone floor at the origin of a fresh level, looking south (+z). */
    private static ServerPlayer player()
    {
        // Every call builds a new level, so helpers that call player() more than once get separate
        // worlds.
        final ServerLevel level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -3, 0, -3, 5, 0, 8);
        // The floor runs from x -3 to 5 and z -3 to 8, which covers every mob, ladder, bed and
        // catalyst position used below.
        return TestGame.spawn(level, new ServerPlayer(level, "player"), 0.5, 1, 0.5);
    }

    private static ServerLevel level(ServerPlayer player)
    {
        return player.m_284548_();
    }

    private static List<ExperienceOrb> orbs(ServerLevel level)
    {
        // Collects experience orbs in the order the level returns them. Several tests read the
        // first one, so at most one orb is expected there.
        return level.getEntities().stream().filter(ExperienceOrb.class::isInstance).map(ExperienceOrb.class::cast).toList();
    }

    private static Zombie zombie(ServerPlayer player, double x, double z)
    {
        // Zombies stand on the floor at y 1, at the same height as the player.
        return TestGame.spawn(level(player), new Zombie(level(player)), x, 1, z);
    }

    @Test
    void barbsHurtsTheHookedCreatureEverySecondOfTheHook()
    {
        final ServerPlayer player = player();
        final Zombie zombie = zombie(player, 0.5, 3.5);
        player.m_21008_(InteractionHand.MAIN_HAND, TestGame.enchanted(Items.FISHING_ROD, REEnchants.BARBS, 3));
        // The cast goes along the player's look toward +z and meets the zombie 3 blocks ahead at z
        // 3.5.
        player.useItem(InteractionHand.MAIN_HAND);
        // The hook flies into the zombie; the pulse comes when it has lived 20 ticks.
        TestGame.tick(20);
        // Nothing has happened after 20 ticks; the first pulse comes on tick 21.
        assertEquals(20.0F, zombie.m_21223_());
        TestGame.tick(1);
        // 3 x barbsDamage 2; the rod wears by 1.
        assertEquals(14.0F, zombie.m_21223_());
        assertEquals(1, player.m_21205_().m_41773_());
    }

    @Test
    void barbsTakesTheOffHandRodWhenTheMainHandHoldsNone()
    {
        final ServerPlayer player = player();
        final Zombie zombie = zombie(player, 0.5, 3.5);
        // Because the main hand holds a sword and no rod, the off-hand rod is cast, and that rod
        // takes the wear.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        player.m_21008_(InteractionHand.OFF_HAND, TestGame.enchanted(Items.FISHING_ROD, REEnchants.BARBS, 1));
        player.useItem(InteractionHand.OFF_HAND);
        TestGame.tick(21);
        // Level 1 times 2 damage is 2, so health falls from 20 to 18.
        assertEquals(18.0F, zombie.m_21223_());
        assertEquals(1, player.m_21206_().m_41773_());
    }

    /** A player in a Boosted helmet, its random seeded: LUCKY rolls 0.02 (then draws 4 of 6), UNLUCKY 0.73. */
    private static ServerPlayer booster(int level, long seed)
    {
        final ServerPlayer player = player();
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, REEnchants.BOOSTED, level));
        // Seeded after the helmet is put on, so the next draws from this random are the ones the
        // Boosted handler makes.
        player.m_217043_().setSeed(seed);
        return player;
    }

    private static void kill(ServerPlayer player)
    {
        // A player attack of 100 kills the zombie at once, with the kill credited to the player.
        zombie(player, 0.5, 2.5).m_6469_(level(player).damageSources().playerAttack(player), 100);
    }

    private static void breakCatalyst(ServerPlayer player)
    {
        // A sculk catalyst is placed and then broken by the player, which drops 5 experience when
        // nothing changes it.
        level(player).m_46597_(new BlockPos(2, 1, 2), Blocks.SCULK_CATALYST.m_49966_());
        player.destroyBlock(new BlockPos(2, 1, 2));
    }

    @Test
    void boostedMultipliesTheExperienceOfAKill()
    {
        final ServerPlayer player = booster(3, LUCKY);
        kill(player);
        // Chance 0.3; a zombie's 5 x 2.5 = 12.5, rounded to 13.
        assertEquals(13, orbs(level(player)).get(0).getValue());
    }

    @Test
    void boostedAddsAnOrbToACatch()
    {
        // Seed 0 applies to the cast. LUCKY is set just before the second useItem, which reels in
        // after 100 ticks, so only the catch draws from it.
        final ServerPlayer player = booster(2, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.FISHING_ROD));
        player.useItem(InteractionHand.MAIN_HAND);
        TestGame.tick(100);
        player.m_217043_().setSeed(LUCKY);
        player.useItem(InteractionHand.MAIN_HAND);
        // (4 + 1) x 2.0 at level 2, half a block up and south of the player.
        final ExperienceOrb orb = orbs(level(player)).get(0);
        assertEquals(10, orb.getValue());
        // The orb is created at an exact position relative to the player, not dropped at a random
        // spot.
        assertEquals(player.m_20182_().m_82520_(0, 0.5, 0.5), orb.m_20182_());
    }

    @Test
    void boostedMultipliesTheExperienceOfABrokenBlock()
    {
        // LUCKY's first draw of 0.02 also passes at level 1. With a multiplier of 1.5 at level 1,
        // 2.0 at level 2 and 2.5 at level 3, each level adds 0.5.
        final ServerPlayer player = booster(1, LUCKY);
        breakCatalyst(player);
        // 5 x 1.5 = 7.5, rounded to 8.
        assertEquals(8, orbs(level(player)).get(0).getValue());
    }

    @Test
    void boostedLeavesExperienceAloneOnAFailedRollOrNone()
    {
        // UNLUCKY's draw of 0.73 fails even at level 4, so the kill gives the plain 5. Seeding
        // again before the catalyst repeats the same failing draw, so it also gives 5.
        final ServerPlayer player = booster(4, UNLUCKY);
        kill(player);
        player.m_217043_().setSeed(UNLUCKY);
        breakCatalyst(player);
        // Breaking the floor block at 1, 0, 1 drops no experience, so it cannot add a third orb.
        player.destroyBlock(new BlockPos(1, 0, 1));
        assertEquals(List.of(5, 5), orbs(level(player)).stream().map(ExperienceOrb::getValue).toList());
    }

    /** A ladder column at x, z 0 from y 1 to top, the player in its bottom block in the leggings. */
    private static ServerPlayer climber(ServerPlayer player, int x, int top, ItemStack legs)
    {
        // Fills x, y 1 to top, z 0 with ladders. The player is moved into the bottom block and the
        // leggings are put on.
        TestGame.fill(level(player), Blocks.LADDER, x, 1, 0, x, top, 0);
        player.m_6021_(x + 0.5, 1, 0.5);
        player.m_8061_(EquipmentSlot.LEGS, legs);
        return player;
    }

    private static void clickLadder(ServerPlayer player, int x, int y)
    {
        // Simulates a main-hand right-click on the ladder block at x, y, 0, aimed at its north
        // face.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(x + 0.5, y + 0.5, 0.9), Direction.NORTH, new BlockPos(x, y, 0), false));
    }

    @Test
    void climbingGearPushesAClimberLookingUpwards()
    {
        final ServerPlayer geared = climber(player(), 0, 5, TestGame.enchanted(Items.IRON_LEGGINGS, REEnchants.CLIMBING_GEAR, 1));
        // A second player, in empty leggings, on a ladder at x 3 gives the plain climbing speed
        // for the same pitch.
        final ServerPlayer plain = climber(TestGame.spawn(level(geared), new ServerPlayer(level(geared), "plain"), 0, 0, 0), 3, 5, ItemStack.f_41583_);
        // Both players get the same pitch of -45, so the only difference between them is the
        // leggings.
        geared.setXRot(-45);
        plain.setXRot(-45);
        TestGame.tick(1);
        // 0.1 x 45 / 90 more upward speed.
        assertEquals(0.1F * (45.0F / 90.0F), geared.m_20184_().f_82480_ - plain.m_20184_().f_82480_, 1e-9);
    }

    @Test
    void climbingGearIILiftsToTheTopOfALadderColumn()
    {
        final ServerPlayer player = climber(player(), 0, 5, TestGame.enchanted(Items.IRON_LEGGINGS, REEnchants.CLIMBING_GEAR, 2));
        // A fall distance of 3 is set beforehand, so the lift is also shown to reset it to 0.
        player.f_19789_ = 3.0F;
        clickLadder(player, 0, 1);
        // Clicking the bottom ladder block at y 1 lifts the player to the top ladder block at y 5.
        assertEquals(new Vec3(0.5, 5, 0.5), player.m_20182_());
        assertEquals(0.0F, player.f_19789_);
        // And from the top back down to the bottom.
        clickLadder(player, 0, 5);
        // Clicking the top block at y 5 takes the player back down to y 1.
        assertEquals(new Vec3(0.5, 1, 0.5), player.m_20182_());
    }

    @Test
    void climbingGearSkipsMidColumnsShortColumnsLevelIAndSneaking()
    {
        final ServerPlayer player = climber(player(), 0, 5, TestGame.enchanted(Items.IRON_LEGGINGS, REEnchants.CLIMBING_GEAR, 2));
        // A second column at x 2, only 2 blocks high, with the same leggings. climber moves the
        // player to 2.5, 1, 0.5.
        climber(player, 2, 2, player.m_6844_(EquipmentSlot.LEGS));
        // A click in the middle of the column at y 3 does nothing, and neither does a click on the
        // 2-block column.
        clickLadder(player, 0, 3);
        clickLadder(player, 2, 1);
        // Sneaking turns off the bottom-block click; leggings with Climbing Gear at level 1 also
        // do nothing.
        player.setShiftKeyDown(true);
        clickLadder(player, 0, 1);
        player.setShiftKeyDown(false);
        player.m_8061_(EquipmentSlot.LEGS, TestGame.enchanted(Items.IRON_LEGGINGS, REEnchants.CLIMBING_GEAR, 1));
        clickLadder(player, 0, 1);
        // The player is still where the second climber call put them, so none of the four clicks
        // moved anyone.
        assertEquals(new Vec3(2.5, 1, 0.5), player.m_20182_());
    }

    @Test
    void etherealItemsCannotBeWorkedInAnAnvil()
    {
        final ServerPlayer player = player();
        final AnvilMenu anvil = new AnvilMenu(player, new BlockPos(1, 1, 1));
        // With Ethereal on the second sword the output is empty. The next line puts Ruthless in
        // the same slot and gets a result.
        anvil.setInputs(new ItemStack(Items.DIAMOND_SWORD), TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.ETHEREAL, 1));
        assertTrue(anvil.getOutput().m_41619_());
        anvil.setInputs(new ItemStack(Items.DIAMOND_SWORD), TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.RUTHLESS, 1));
        assertFalse(anvil.getOutput().m_41619_());
    }

    @Test
    void etherealAddsHalfTheDefaultStatsOfWeaponsArmorAndBows()
    {
        final ServerPlayer player = player();
        final Zombie zombie = zombie(player, 0.5, 1.5);
        player.m_21008_(InteractionHand.MAIN_HAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.ETHEREAL, 1));
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.DIAMOND_CHESTPLATE, REEnchants.ETHEREAL, 1));
        // The tick applies the Ethereal bonuses of the held sword and the worn chestplate before
        // the attack.
        TestGame.tick(1);
        player.attack(zombie);
        // Fist 1 + sword 6 + (6 + 1) x 0.5; armour 8 + 4 and toughness 2 + 1.
        assertEquals(20.0F - 10.5F, zombie.m_21223_());
        // Armour 8 plus half of 8 is 12, and toughness 2 plus half of 2 is 3.
        assertEquals(12.0, player.getAttributeValue(Attributes.f_22284_));
        assertEquals(3.0, player.getAttributeValue(Attributes.f_22285_));

        player.m_21008_(InteractionHand.MAIN_HAND, TestGame.enchanted(Items.BOW, REEnchants.ETHEREAL, 1));
        // A tick after swapping to the Ethereal bow lets the bonuses follow the new held item.
        TestGame.tick(1);
        player.useItem(InteractionHand.MAIN_HAND);
        // The bow is drawn for 20 ticks before release, and the arrow is fired with that draw.
        TestGame.tick(20);
        player.releaseUsingItem();
        // attributeslib's arrow damage +50% of its base 1: a 2.0 arrow becomes 3.0.
        assertEquals(1.5, player.getAttributeValue(ALObjects.Attributes.ARROW_DAMAGE.get()));
        assertEquals(3.0, level(player).getEntities().stream().filter(Arrow.class::isInstance).map(a -> ((Arrow) a).m_36789_()).findFirst().get());
    }

    /** Drops the player or (the player aside) a zombie, in the boots, 3 blocks onto farmland; returns the block. */
    private static Block landOnFarmland(boolean player, ItemStack boots)
    {
        final ServerPlayer someone = player();
        level(someone).m_46597_(FARMLAND, Blocks.FARMLAND.m_49966_());
        // The player starts 3 blocks above the farmland. In the zombie case the player stands on
        // floor 3 blocks east, and the zombie is dropped from y 4 instead.
        someone.m_6021_(player ? 0.5 : 3.5, player ? 4 : 1, 0.5);
        (player ? someone : TestGame.spawn(level(someone), new Zombie(level(someone)), 0.5, 4, 0.5)).m_8061_(EquipmentSlot.FEET, boots);
        // 20 ticks are enough to cover the 3-block fall and the landing.
        TestGame.tick(20);
        return level(someone).m_8055_(FARMLAND).m_60734_();
    }

    @Test
    void glassSlippersDoNotTrampleFarmland()
    {
        assertEquals(Blocks.FARMLAND, landOnFarmland(true, TestGame.enchanted(Items.IRON_BOOTS, REEnchants.GLASS_SLIPPERS, 1)));
    }

    @Test
    void glassSlippersWorkOnAZombieAndPlainBootsTrample()
    {
        assertEquals(Blocks.FARMLAND, landOnFarmland(false, TestGame.enchanted(Items.IRON_BOOTS, REEnchants.GLASS_SLIPPERS, 1)));
        // Plain iron boots trample the farmland into dirt.
        assertEquals(Blocks.DIRT, landOnFarmland(true, new ItemStack(Items.IRON_BOOTS)));
    }

    @Test
    void aHiddenPlayerCannotBeTargeted()
    {
        final ServerPlayer player = player();
        final Zombie zombie = zombie(player, 0.5, 4.5);
        // Hidden is given for 200 ticks. After one tick the zombie 4 blocks ahead has no target.
        player.m_7292_(new MobEffectInstance(REEffects.HIDDEN.get(), 200));
        TestGame.tick(1);
        assertNull(zombie.m_5448_());
        // Once Hidden is removed, the next tick lets the zombie pick the player as its target
        // again.
        player.removeEffect(REEffects.HIDDEN.get());
        TestGame.tick(1);
        assertEquals(player, zombie.m_5448_());
    }

    @Test
    void hiddenMakesMobsInSightForgetThePlayer()
    {
        final ServerPlayer player = player();
        final Zombie zombie = zombie(player, 0.5, 4.5);
        final EnderMan enderman = TestGame.spawn(level(player), new EnderMan(level(player)), 3.5, 1, 0.5);
        TestGame.tick(1);
        // The zombie gets two brain memories and a revenge target, and the enderman gets a target
        // and 400 ticks of anger, all pointing at the player. A single tick of Hidden clears every
        // one of them.
        zombie.m_6274_().setMemory(MemoryModuleType.f_26372_, player);
        zombie.m_6274_().setMemory(MemoryModuleType.f_26334_, player);
        zombie.m_6703_(player);
        enderman.m_6710_(player);
        enderman.setRemainingPersistentAngerTime(400);
        player.m_7292_(new MobEffectInstance(REEffects.HIDDEN.get(), 200));
        TestGame.tick(1);
        assertNull(zombie.m_5448_());
        assertNull(zombie.getLastHurtByMob());
        assertFalse(zombie.m_6274_().hasMemoryValue(MemoryModuleType.f_26372_) || zombie.m_6274_().hasMemoryValue(MemoryModuleType.f_26334_));
        assertTrue(enderman.m_5448_() == null && enderman.getRemainingPersistentAngerTime() == 0);
    }

    @Test
    void hiddenReachesMobsBehindAWallButNotOutOfRange()
    {
        final ServerPlayer player = player();
        // A stone wall at z 2, from x -1 to 1 and y 1 to 3, stands between the player and the
        // walled zombie.
        TestGame.fill(level(player), Blocks.STONE, -1, 1, 2, 1, 3, 2);
        final Zombie walled = zombie(player, 0.5, 4.5);
        // far stands 20 blocks east and is not reached, so it keeps the player as its target.
        final Zombie far = zombie(player, 20.5, 0.5);
        walled.m_6710_(player);
        far.m_6710_(player);
        player.m_7292_(new MobEffectInstance(REEffects.HIDDEN.get(), 200));
        TestGame.tick(1);
        assertTrue(walled.m_5448_() == null && far.m_5448_() == player);
    }

    /** A player in a Curse of Dreams helmet beside a bed. */
    private static ServerPlayer sleeper()
    {
        final ServerPlayer player = player();
        // The bed block sits at BED, and the helmet carries Curse of Dreams at level 1.
        level(player).m_46597_(BED, Blocks.RED_BED.m_49966_());
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, REEnchants.DREAMS, 1));
        return player;
    }

    private static InteractionResult clickBed(ServerPlayer player)
    {
        // Right-clicks the top of the bed at its centre with the main hand.
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(BED.getCenter(), Direction.UP, BED, false));
    }

    /** Sleeps until the level wakes everyone in the morning, the player's random seeded just before. */
    private static void sleepTillMorning(ServerPlayer player, long seed)
    {
        // Sleep begins on SUCCESS and is still going after 99 ticks. On the 100th tick the level
        // wakes everyone, which is the morning wake the curse acts on.
        assertEquals(InteractionResult.SUCCESS, clickBed(player));
        TestGame.tick(99);
        assertTrue(player.isSleeping());
        // Seeding between the 99th and the 100th tick fixes the draws made during that wake.
        player.m_217043_().setSeed(seed);
        TestGame.tick(1);
        assertFalse(player.isSleeping());
    }

    private static List<EnderMan> endermen(ServerLevel level)
    {
        return level.getEntities().stream().filter(EnderMan.class::isInstance).map(EnderMan.class::cast).toList();
    }

    @Test
    void dreamsCurseAfflictsTheSleeperOnAMorningWake()
    {
        final ServerPlayer player = sleeper();
        final ServerLevel level = level(player);
        // Yaw 30 makes the Nightmare's facing testable: it spawns turned half a circle from the
        // player, at 210.
        player.setYRot(30);
        sleepTillMorning(player, NIGHTMARE_SEED);
        // Effect 4 lasts 600 ticks at amplifier 2; insomnia an hour; the message.
        final MobEffectInstance bad = player.m_21124_(MobEffects.f_19610_);
        assertEquals(600, bad.m_19557_());
        assertEquals(2, bad.m_19564_());
        assertEquals(72000, player.m_21124_(REEffects.INSOMNIA.get()).m_19557_());
        assertEquals("Troubled dreams leave you restless.", player.messages.get(0).getString());
        final EnderMan nightmare = endermen(level).get(0);
        assertEquals(210.0F, nightmare.m_146908_());
        // It targets the sleeper, carries the name Nightmare and has four effects.
        assertEquals(player, nightmare.m_5448_());
        assertEquals("Nightmare", nightmare.getCustomName().getString());
        assertEquals(4, nightmare.getActiveEffects().size());
        // +2 knockback resistance, held at the attribute's top of 1.
        assertEquals(1.0, nightmare.getAttributeValue(Attributes.f_22278_));
        // Its goal removes it after 600 ticks of its own.
        TestGame.tick(599);
        assertFalse(nightmare.m_213877_());
        TestGame.tick(1);
        assertTrue(nightmare.m_213877_());
    }

    @Test
    void insomniaRefusesTheBed()
    {
        final ServerPlayer player = sleeper();
        // Insomnia given directly, without any sleep, is enough for the bed to refuse with FAIL
        // and an action-bar message.
        player.m_7292_(new MobEffectInstance(REEffects.INSOMNIA.get(), 100));
        assertEquals(InteractionResult.FAIL, clickBed(player));
        assertFalse(player.isSleeping());
        assertEquals("Your insomnia keeps you from sleeping.", player.actionBarMessages.get(0).getString());
    }

    @Test
    void dreamsSpawnsNoNightmareWithoutABadDreamAndSkipsEarlyWakesAndItsDisabledState()
    {
        final ServerPlayer calm = sleeper();
        // CALM_SEED draws no bad dream, so effects still come on waking but no enderman appears.
        sleepTillMorning(calm, CALM_SEED);
        // No bad dream: the first effect (6000 ticks, amplifier 0) and insomnia still come, no enderman.
        assertEquals(6000, calm.m_21124_(MobEffects.f_19597_).m_19557_());
        assertTrue(calm.m_21023_(REEffects.INSOMNIA.get()));
        assertTrue(endermen(level(calm)).isEmpty());

        final ServerPlayer early = sleeper();
        clickBed(early);
        // stopSleepInBed(true, false) is an early wake, so the curse gives no effects at all.
        early.stopSleepInBed(true, false);
        assertTrue(early.getActiveEffects().isEmpty());

        TestGame.setConfig("Curse of Dreams", "dreamsEnabled", false);
        try
        {
            final ServerPlayer free = sleeper();
            // With dreamsEnabled off, even NIGHTMARE_SEED leaves the sleeper without effects.
            sleepTillMorning(free, NIGHTMARE_SEED);
            assertTrue(free.getActiveEffects().isEmpty());
        }
        finally
        {
            TestGame.setConfig("Curse of Dreams", "dreamsEnabled", true);
        }
    }

    @Test
    void theNightmareLeavesOnceNoPlayerIsWithin32Blocks()
    {
        final ServerPlayer player = sleeper();
        sleepTillMorning(player, NIGHTMARE_SEED);
        final EnderMan nightmare = endermen(level(player)).get(0);
        // Moved to x 40.5, 40 blocks from the player and beyond 32.
        nightmare.m_6021_(40.5, 1, 0.5);
        // Its goal looks for a player every 20 of its ticks.
        TestGame.tick(19);
        assertFalse(nightmare.m_213877_());
        // The 20th tick runs the goal's check, which finds no player within 32 blocks and removes
        // the enderman.
        TestGame.tick(1);
        assertTrue(nightmare.m_213877_());
    }
}
