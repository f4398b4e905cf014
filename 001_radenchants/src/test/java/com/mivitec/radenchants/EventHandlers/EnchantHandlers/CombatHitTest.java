/*
 * Drives real hits through a hosted TestGame level and checks the melee enchantment handlers by
 * the health a victim loses. Each test builds its own level, spawns a player and zombies with
 * chosen maximum and current health, and equips an enchanted item. It then calls hurt, which
 * clears the victim's invulnerability counter, applies a damage source and returns the difference
 * in health. The level records sounds and particles, so the tests count those entries by type and
 * position. Random outcomes are fixed by reseeding the attacker's random source with LOW_ROLL or
 * HIGH_ROLL before the hit.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Melee enchantments on the damage pipeline: One Man Army, Ruthless, Seventh, Redoubled Offensive, Tiger Claws, Soul Mending. */
class CombatHitTest
{
    /** Seeds whose first m_188500_() is 0.016 (below every Redoubled Offensive chance) and 0.731 (above). */
    private static final long LOW_ROLL = 83748L;
    private static final long HIGH_ROLL = 0L;

    @BeforeAll
    static void start()
    {
        // Starts the shared game host once for the class; each test then makes its own level with
        // newLevel.
        TestGame.host();
    }

    /**
     * Spawns a ServerPlayer named fighter at y 0; the Tiger Claws tests need a falling player, so
     * they spawn theirs at y 10 instead.
     */
    private static ServerPlayer player(ServerLevel level, double x, double z)
    {
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "fighter"), x, 0, z);
        player.m_20242_(true);
        return player;
    }

    private static Zombie zombie(ServerLevel level, double x, double z, float maxHealth, float health)
    {
        // The maximum is set before the health, so a current health above a zombie's default
        // maximum, such as 100, can be applied afterwards.
        final Zombie zombie = TestGame.spawn(level, new Zombie(level), x, 0, z);
        zombie.m_20242_(true);
        zombie.m_21051_(Attributes.f_22276_).setBaseValue(maxHealth);
        zombie.m_21153_(health);
        return zombie;
    }

    /** Hurts through the damage pipeline (past any invulnerable ticks) and returns the health lost. */
    private static float hurt(LivingEntity victim, DamageSource source, float amount)
    {
        victim.f_19802_ = 0;
        final float before = victim.m_21223_();
        victim.m_6469_(source, amount);
        // Health is read before and after the hit, so any bonus shows as the gap between the
        // requested amount and the result.
        return before - victim.m_21223_();
    }

    private static DamageSource melee(ServerPlayer player)
    {
        // Player-attack source with the player as both attacker and direct entity, which is the
        // case the melee bonuses act on.
        return player.m_9236_().damageSources().playerAttack(player);
    }

    private static int played(Level level, SoundEvent sound, BlockPos at)
    {
        final var center = at.getCenter();
        // Compares with == against the block centre of the given position, so a sound emitted at
        // an entity's exact coordinates off that centre is not counted.
        return (int) level.sounds.stream().filter(s -> s.sound() == sound && s.x() == center.f_82479_ && s.y() == center.f_82480_ && s.z() == center.f_82481_).count();
    }

    @Test
    void oneManArmyAddsATenthPerVisibleMonster()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.ONE_MAN_ARMY, 1));
        final Zombie victim = zombie(level, 2.5, 0.5, 100, 100);
        // Both extra zombies are 3 and 4 blocks from the player, inside level 1's 10-block search.
        zombie(level, 0.5, 3.5, 20, 20);
        zombie(level, -3.5, 0.5, 20, 20);
        // Three monsters, the victim included: 10 * (1 + 0.3).
        assertEquals(13, hurt(victim, melee(player), 10), 1e-4);
    }

    @Test
    void oneManArmyCountsOnlyMonstersInRangeAndSightAndAlliesOnTheVictim()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        final Zombie victim = zombie(level, 2.5, 0.5, 100, 100);
        zombie(level, 12.5, 0.5, 20, 20);
        zombie(level, 0.5, -4.5, 20, 20);
        // Stone at (0,1,-3) stands between the player at z 0.5 and the zombie at z -4.5 and blocks
        // sight of it.
        level.m_46597_(new BlockPos(0, 1, -3), Blocks.STONE.m_49966_());
        final ServerPlayer ally = player(level, 0.5, 3.5);
        // A second player with no last target, which is neither a monster nor an ally of the
        // victim.
        player(level, -2.5, 0.5);
        // The ally holds nothing, so this hit only makes the victim its last target, which the
        // next assertion depends on.
        hurt(victim, melee(ally), 1);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.ONE_MAN_ARMY, 1));
        // Level 1 searches 10 blocks: the victim and the ally whose last target it is count; the zombie
        // 12 blocks away, the one behind stone and the idle player do not.
        assertEquals(12, hurt(victim, melee(player), 10), 1e-4);
        // Level 2 searches 13 blocks and reaches the far zombie.
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.ONE_MAN_ARMY, 2));
        // Victim, ally and far zombie give 0.3, so 10 x 1.3 = 13; the zombie behind stone still
        // does not count.
        assertEquals(13, hurt(victim, melee(player), 10), 1e-4);
    }

    @Test
    void oneManArmyBonusIsCappedAtHalfPerLevel()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.ONE_MAN_ARMY, 1));
        final Zombie victim = zombie(level, 2.5, 0.5, 100, 100);
        // Six zombies at x -2.5 and z -6, -3.5, -1, 1.5, 4 and 6.5, all within about 7.2 blocks of
        // the player and so inside the level 1 range.
        for (int i = 0; i < 6; i++)
            zombie(level, -2.5, 2.5 * i - 6, 20, 20);
        // Seven monsters would give 0.7; level 1 caps it at 0.5.
        assertEquals(15, hurt(victim, melee(player), 10), 1e-4);
    }

    @Test
    void meleeBonusesSkipHitsNotDealtByTheAttackerItself()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        final ItemStack sword = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.ONE_MAN_ARMY, 1);
        sword.m_41663_(REEnchants.RUTHLESS.get(), 1);
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        // 24 of 100 is under Ruthless level 1's quarter, and a second zombie stands nearby, so
        // either bonus would show if the source were accepted.
        final Zombie victim = zombie(level, 2.5, 0.5, 100, 24);
        zombie(level, -2.5, 0.5, 20, 20);
        final Zombie bystander = zombie(level, 0.5, 4.5, 20, 20);
        // A weak victim among monsters, yet no attacker, an excluded type (arrow) or a different direct
        // entity leaves the amount as it is.
        assertEquals(5, hurt(victim, level.damageSources().generic(), 5), 1e-4);
        // Player as attacker and direct entity, but with the excluded arrow damage type.
        assertEquals(5, hurt(victim, level.damageSources().source(DamageTypes.f_268739_, player, player), 5), 1e-4);
        // Player-attack type credited to the player, but the bystander is the direct entity.
        assertEquals(5, hurt(victim, level.damageSources().source(DamageTypes.PLAYER_ATTACK, bystander, player), 5), 1e-4);
    }

    @Test
    void ruthlessAddsAQuarterPerLevelAgainstWeakenedVictims()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.RUTHLESS, 2));
        // 16/40 = 0.4 is within level 2's 0.5: 8 + 0.5 * 8.
        assertEquals(12, hurt(zombie(level, 2.5, 0.5, 40, 16), melee(player), 8), 1e-4);
    }

    @Test
    void ruthlessThresholdIsAQuarterPerLevelInclusive()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.RUTHLESS, 1));
        // 12/40 = 0.3 is above level 1's 0.25, so the 8 stays at 8.
        assertEquals(8, hurt(zombie(level, 2.5, 0.5, 40, 12), melee(player), 8), 1e-4);
        // 10/40 = 0.25 sits exactly on the threshold and still gets the bonus: 8 + 0.25 x 8 = 10.
        assertEquals(10, hurt(zombie(level, -2.5, 0.5, 40, 10), melee(player), 8), 1e-4);
    }

    @Test
    void seventhDoublesTheSeventhHit()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        final ItemStack sword = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.SEVENTH, 1);
        // Six earlier hits are stored in the sword's SeventhHits tag, so the next counted hit is
        // the seventh.
        sword.m_41784_().m_128405_("SeventhHits", 6);
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        assertEquals(20, hurt(zombie(level, 2.5, 0.5, 100, 100), melee(player), 10), 1e-4);
        assertEquals(7, sword.m_41784_().m_128451_("SeventhHits"));
        // The sound is matched at the block centre of the player's position.
        assertEquals(1, played(level, SoundEvents.f_12347_, player.m_20183_()));
    }

    @Test
    void seventhCounterStartsWrapsAndCountsSevens()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        final ItemStack sword = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.SEVENTH, 1);
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        final Zombie victim = zombie(level, 2.5, 0.5, 100, 100);
        // No counter yet: it starts at 1 without a boost.
        assertEquals(10, hurt(victim, melee(player), 10), 1e-4);
        assertEquals(1, sword.m_41784_().m_128451_("SeventhHits"));
        // Before -> after the hit, and the damage 10 becomes.
        final int[][] steps = { { 69, 70 }, { 76, 77 }, { 776, 777 }, { 777, 1 }, { 10, 11 } };
        final double[] damage = { 20, 40, 77.7, 10, 10 };
        for (int i = 0; i < steps.length; i++)
        {
            // Health is reset each round so the 77.7 hit is never limited by what remains.
            victim.m_21153_(100);
            sword.m_41784_().m_128405_("SeventhHits", steps[i][0]);
            assertEquals(damage[i], hurt(victim, melee(player), 10), 1e-3);
            assertEquals(steps[i][1], sword.m_41784_().m_128451_("SeventhHits"));
        }
        // An arrow-type hit is not counted.
        assertEquals(10, hurt(victim, level.damageSources().source(DamageTypes.f_268739_, player, player), 10), 1e-4);
        // The arrow-type hit leaves the counter at 11, where the last looped hit put it.
        assertEquals(11, sword.m_41784_().m_128451_("SeventhHits"));
    }

    @Test
    void redoubledOffensiveDoublesOnALowRollAndCoolsTheChestDown()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.REDOUBLED_OFFENSIVE, 2));
        final Zombie victim = zombie(level, 2.5, 0.5, 100, 100);
        // Checks the seed first: the level 2 proc below is expected only if the first draw is
        // within 0.04.
        assertTrue(RandomSource.create(LOW_ROLL).m_188500_() <= 0.04);
        // Reseeding the player's random source from m_217043_ makes that draw the one the handler
        // rolls.
        player.m_217043_().setSeed(LOW_ROLL);
        assertEquals(20, hurt(victim, melee(player), 10), 1e-4);
        // Level 2 puts 80 ticks on the chestplate item; level 3 below gives 60.
        assertEquals(80, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE));
        assertEquals(1, played(level, SoundEvents.f_11894_, player.m_20183_()));
        assertEquals(1, played(level, SoundEvents.f_12313_, victim.m_20183_()));
        // One burst of ten particles, plus ten single particles within a block of the victim
        // horizontally.
        assertEquals(1, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123765_ && p.count() == 10).count());
        assertEquals(10, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123745_
                && Math.abs(p.x() - victim.m_20185_()) <= 1 && Math.abs(p.z() - victim.m_20189_()) <= 1).count());
    }

    @Test
    void redoubledOffensiveNeedsAPlayerALowRollAndNoCooldown()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        final ItemStack chest = TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.REDOUBLED_OFFENSIVE, 3);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        final Zombie victim = zombie(level, 2.5, 0.5, 100, 100);
        // HIGH_ROLL's first draw of 0.731 is above every chance, so the hit stays plain.
        player.m_217043_().setSeed(HIGH_ROLL);
        assertEquals(10, hurt(victim, melee(player), 10), 1e-4);
        // An arrow hit credited to the player counts too; level 3 cools down for 60 ticks.
        player.m_217043_().setSeed(LOW_ROLL);
        assertEquals(20, hurt(victim, level.damageSources().arrow(new Arrow(level, player), player), 10), 1e-4);
        assertEquals(60, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE));
        // The same low roll again, but the 60-tick cooldown from the arrow proc is still running,
        // so there is no doubling.
        player.m_217043_().setSeed(LOW_ROLL);
        assertEquals(10, hurt(victim, melee(player), 10), 1e-4);
        // A mob wearing the chest piece gets nothing.
        final Zombie mob = zombie(level, -2.5, 0.5, 20, 20);
        // The mob wears a copy, so the player's own chestplate is left as it is.
        mob.m_8061_(EquipmentSlot.CHEST, chest.m_41777_());
        mob.m_217043_().setSeed(LOW_ROLL);
        assertEquals(10, hurt(victim, level.damageSources().mobAttack(mob), 10), 1e-4);
    }

    @Test
    void tigerClawsRaisesTheOpeningCritAndBuffsThePlayer()
    {
        final ServerLevel level = TestGame.newLevel();
        // Spawned at y 10 so that once ticks run it is falling, which the vanilla crit needs.
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "fighter"), 0.5, 10, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.TIGER_CLAWS, 2));
        player.m_21051_(Attributes.f_22281_).setBaseValue(8);
        final Zombie target = zombie(level, 2.5, 0.5, 100, 100);
        // Two ticks let the player start falling before the attack.
        TestGame.tick(2);
        // Attack damage is read after the ticks and just before the attack; the base of 8 gives 8
        // x 2.25 = 18.
        final double damage = player.getAttributeValue(Attributes.f_22281_);
        player.attack(target);
        // Falling makes a vanilla crit (1.5), raised to 2.25: 8 -> 18.
        assertEquals(100 - 2.25 * damage, target.m_21223_(), 1e-4);
        // Both buffs must have amplifier 1 and 100 ticks at level 2.
        for (MobEffectInstance effect : new MobEffectInstance[] { player.m_21124_(MobEffects.f_19600_), player.m_21124_(MobEffects.f_19596_) })
        {
            assertEquals(1, effect.m_19564_());
            assertEquals(100, effect.m_19557_());
        }
    }

    @Test
    void tigerClawsNeedsAVanillaCritOnAFullHealthTarget()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "fighter"), 0.5, 10, 0.5);
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.TIGER_CLAWS, 1));
        final Zombie target = zombie(level, 2.5, 0.5, 100, 100);
        // Not falling: no crit, plain damage.
        final double damage = player.getAttributeValue(Attributes.f_22281_);
        player.attack(target);
        assertEquals(100 - damage, target.m_21223_(), 1e-4);
        // A crit on a hurt target keeps the vanilla 1.5.
        TestGame.tick(2);
        // Clears the target's invulnerability ticks so the second attack lands on a target already
        // below full health.
        target.f_19802_ = 0;
        final double critDamage = player.getAttributeValue(Attributes.f_22281_);
        player.attack(target);
        assertEquals(100 - damage - 1.5 * critDamage, target.m_21223_(), 1e-4);
        // Without the raised opening crit, neither buff is applied.
        assertFalse(player.m_21023_(MobEffects.f_19600_));
        assertFalse(player.m_21023_(MobEffects.f_19596_));
    }

    @Test
    void soulMendingRepairsTheMainHandOnAKill()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        final ItemStack sword = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.SOUL_MENDING, 1);
        // Sword damage of 100 leaves room for the repair to show.
        sword.m_41721_(100);
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        final Zombie victim = zombie(level, 2.5, 0.5, 20, 5);
        player.m_217043_().setSeed(7);
        // Expected repair is the same first m_188503_(5) draw the reseeded player makes, plus one.
        final int repair = RandomSource.create(7).m_188503_(5) + 1;
        // 10 damage on a 5-health victim kills it, which triggers the repair.
        hurt(victim, melee(player), 10);
        assertEquals(100 - repair, sword.m_41773_());
        assertEquals(1, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12404_ && s.x() == victim.m_20185_()).count());
        // Particles are matched at the player's mid-height: its y plus half of m_20206_().
        assertEquals(1, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123746_ && p.y() == player.m_20186_() + player.m_20206_() / 2f).count());
    }

    @Test
    void soulMendingNeedsALivingKillerAMainHandItemAndADamageableEnchantedItem()
    {
        final ServerLevel level = TestGame.newLevel();
        final ServerPlayer player = player(level, 0.5, 0.5);
        final ItemStack mending = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.SOUL_MENDING, 1);
        mending.m_41721_(100);
        // Empty main hand: the off-hand sword is not repaired.
        player.m_8061_(EquipmentSlot.OFFHAND, mending);
        // The Soul Mending sword is only in the off hand and the main hand is empty, so the kill
        // repairs nothing.
        hurt(zombie(level, 2.5, 0.5, 20, 5), melee(player), 10);
        assertEquals(100, mending.m_41773_());
        // Nothing damageable in the main hand: a stack of stone gets no damage tag, so it still stacks.
        final ItemStack stone = new ItemStack(Items.STONE, 5);
        player.m_8061_(EquipmentSlot.MAINHAND, stone);
        hurt(zombie(level, -2.5, -2.5, 20, 5), melee(player), 10);
        // A null tag shows the handler wrote no damage value to the stone.
        assertNull(stone.m_41783_());
        // The off-hand sword opens the gate for a damaged main-hand axe, which is the one repaired.
        final ItemStack axe = new ItemStack(Items.IRON_AXE);
        axe.m_41721_(50);
        player.m_8061_(EquipmentSlot.MAINHAND, axe);
        player.m_217043_().setSeed(7);
        hurt(zombie(level, -2.5, 0.5, 20, 5), melee(player), 10);
        assertEquals(50 - (RandomSource.create(7).m_188503_(5) + 1), axe.m_41773_());
        assertEquals(100, mending.m_41773_());
        // A kill with no killer, or with an enchanted item that is not damaged, repairs nothing.
        player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        player.m_8061_(EquipmentSlot.MAINHAND, mending);
        // A generic source has no killer, so the kill repairs nothing.
        hurt(zombie(level, 0.5, 2.5, 20, 5), level.damageSources().generic(), 10);
        // A new, undamaged Soul Mending sword: this kill repairs nothing, and the earlier stack,
        // no longer held, stays at 100.
        player.m_8061_(EquipmentSlot.MAINHAND, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.SOUL_MENDING, 1));
        hurt(zombie(level, 0.5, -2.5, 20, 5), melee(player), 10);
        assertEquals(100, mending.m_41773_());
        // Only the axe repair played the sound; neither the killerless kill nor the undamaged
        // sword added one.
        assertEquals(1, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12404_).count());
    }
}
