/*
 * Checks the Bash, Defiance, Dual Edge, Life Leech and Magical Blade handlers by the amounts that
 * reach the final damage stage. A LOWEST-priority LivingDamageEvent listener adds each event to
 * the static DAMAGE list. scene empties that list before each test and builds a new level with a
 * player at the origin and a zombie two blocks along z. Tests compare one victim's amounts with
 * computed floats and read effects, cooldowns, sounds, particles and sent packets. Config switches
 * are changed through TestGame.setConfig and set back in finally blocks, so later tests run on the
 * defaults.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.TestGame;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/** Bash, Defiance, Dual Edge, Life Leech and Magical Blade: hits through the damage pipeline. */
class CombatHurtTest
{
    /** The damage each hit finally deals (LivingDamageEvent, last listener). */
    private static final List<LivingDamageEvent> DAMAGE = new ArrayList<>();
    private ServerLevel level;
    private ServerPlayer player;
    private Zombie zombie;

    @BeforeAll
    static void start()
    {
        TestGame.host();
        // Registered once in @BeforeAll; registering it again for each test would record every
        // event more than once.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingDamageEvent.class, DAMAGE::add);
    }

    @BeforeEach
    void scene()
    {
        // The static list outlives each test instance, so it must be emptied here.
        DAMAGE.clear();
        level = TestGame.newLevel();
        player = TestGame.spawn(level, new ServerPlayer(level, "fighter"), 0, 64, 0);
        zombie = TestGame.spawn(level, new Zombie(level), 0, 64, 2);
    }

    private ItemStack wield(ItemStack weapon)
    {
        player.m_8061_(EquipmentSlot.MAINHAND, weapon);
        return weapon;
    }

    private DamageSource byPlayer()
    {
        // Clears the zombie's invulnerability ticks on every call, so repeated hits in one test
        // all land.
        zombie.f_19802_ = 0;
        return level.damageSources().playerAttack(player);
    }

    private boolean played(SoundEvent sound)
    {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    private List<Float> damageTo(Zombie victim)
    {
        return DAMAGE.stream().filter(e -> e.getEntity() == victim).map(LivingDamageEvent::getAmount).toList();
    }

    // ---- Bash ----

    @Test
    void bashRaisesTheChainAndTheHit()
    {
        final ItemStack sword = wield(TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.BASH, 3));
        player.m_21051_(Attributes.f_22281_).setBaseValue(10);
        final float hit = (float) player.getAttributeValue(Attributes.f_22281_);
        // A Chain Attack with amplifier 2 and 100 ticks is already running before the bash.
        player.m_7292_(new MobEffectInstance(REEffects.CHAIN_ATTACK.get(), 100, 2));
        player.attack(zombie);
        // Level 3: amp 2 -> 3 (cap 6), duration min(100 + 20, 150); damage x (1 + 3 x 0.04).
        final MobEffectInstance chain = player.m_21124_(REEffects.CHAIN_ATTACK.get());
        assertEquals(3, chain.m_19564_());
        assertEquals(120, chain.m_19557_());
        // The per-step bonus depends on level: level 0 gives 0.01, level 1 gives 0.02 and level 3
        // gives 0.04, so amplifier 3 here adds 0.12.
        assertEquals(List.of((float) (hit * (1 + 3 * (0.02 + 0.01 * 2)))), damageTo(zombie));
        // The bash puts a 10-tick cooldown on the sword item.
        assertEquals(10, player.m_36335_().getRemaining(sword.m_41720_()));
        assertTrue(played(SoundEvents.f_12057_) && played(SoundEvents.f_12313_));
        assertEquals(1, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123797_).count());
        // The first packet sent to the player is the action-bar text, showing amplifier plus one
        // and the percentage.
        final ClientboundSetActionBarTextPacket bar = (ClientboundSetActionBarTextPacket) player.f_8906_.sent.get(0);
        assertEquals("Chain Attack x4: +12% damage", bar.getText().getString());
    }

    @Test
    void bashBranches()
    {
        final ItemStack sword = wield(TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.BASH, 1));
        zombie.m_6469_(byPlayer(), 4);
        assertEquals(0, player.m_21124_(REEffects.CHAIN_ATTACK.get()).m_19564_(), "first hit: amp 0");
        assertEquals(100, player.m_21124_(REEffects.CHAIN_ATTACK.get()).m_19557_());
        zombie.m_6469_(byPlayer(), 4);
        assertEquals(0, player.m_21124_(REEffects.CHAIN_ATTACK.get()).m_19564_(), "on cooldown: not refreshed");
        // The first hit dealt a plain 4. The second, on cooldown, used one step, 4 x 1.02, so
        // damage counts the effect's amplifier plus one.
        assertEquals(List.of(4F, (float) (4 * (1 + 0.02))), damageTo(zombie), "but the damage uses amp 1");

        wield(new ItemStack(Items.DIAMOND_SWORD));
        player.m_7292_(new MobEffectInstance(REEffects.CHAIN_ATTACK.get(), 100, 2));
        DAMAGE.clear();
        zombie.m_6469_(byPlayer(), 4);
        assertEquals(List.of((float) (4 * (1 + 3 * (0.02 - 0.01)))), damageTo(zombie), "no Bash: level-0 values, amp 3");
        // Without Bash the effect is not raised and stays at 2.
        assertEquals(2, player.m_21124_(REEffects.CHAIN_ATTACK.get()).m_19564_());

        DAMAGE.clear();
        // byPlayer is not used for the arrow, so the invulnerability reset is done by hand.
        zombie.f_19802_ = 0;
        zombie.m_6469_(level.damageSources().arrow(new Arrow(level, player), player), 4);
        assertEquals(List.of(4F), damageTo(zombie), "not melee");

        wield(sword);
        player.removeEffect(REEffects.CHAIN_ATTACK.get());
        TestGame.setConfig("Bash", "bashEnabled", false);
        try
        {
            zombie.m_6469_(byPlayer(), 1);
            assertNull(player.m_21124_(REEffects.CHAIN_ATTACK.get()), "disabled");
        }
        finally
        {
            TestGame.setConfig("Bash", "bashEnabled", true);
        }
    }

    // ---- Defiance ----

    @Test
    void defianceCheatsDeath()
    {
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.DEFIANCE, 2));
        player.m_21153_(6);
        // 8 on 6 health is lethal; the hit is refused and health is restored to 20.
        assertFalse(player.m_6469_(level.damageSources().generic(), 8));
        assertEquals(20, player.m_21223_());
        final MobEffectInstance absorption = player.m_21124_(MobEffects.f_19606_);
        // Amplifier 9 absorption for 20 ticks per level.
        assertEquals(9, absorption.m_19564_());
        assertEquals(40, absorption.m_19557_(), "20 x level");
        assertEquals(3000, player.m_36335_().getRemaining(Items.IRON_CHESTPLATE), "max(1200, 3600 - 600)");
        assertTrue(played(SoundEvents.f_12275_) && played(SoundEvents.f_12513_));
        assertEquals(8, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123767_).count());
    }

    @Test
    void defianceBranches()
    {
        player.m_8061_(EquipmentSlot.CHEST, TestGame.enchanted(Items.IRON_CHESTPLATE, REEnchants.DEFIANCE, 3));
        player.m_21153_(6);
        // 5 on 6 leaves 1, so Defiance does not act.
        player.m_6469_(level.damageSources().generic(), 5);
        assertEquals(1, player.m_21223_(), "not lethal");
        player.f_19802_ = 0;
        // A cooldown put on the chestplate directly lets the next lethal hit through.
        player.m_36335_().m_41524_(Items.IRON_CHESTPLATE, 20);
        player.m_6469_(level.damageSources().generic(), 5);
        assertTrue(player.m_21224_(), "on cooldown");
    }

    // ---- Dual Edge ----

    private ItemStack dualEdge(int stacks)
    {
        final ItemStack sword = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.DUAL_EDGE, 1);
        // Preset stack count in the sword's DualEdgeStacks tag; each stack is worth 0.01.
        sword.m_41784_().m_128405_("DualEdgeStacks", stacks);
        return sword;
    }

    @Test
    void dualEdgeKillAddsAStack()
    {
        final ItemStack sword = wield(dualEdge(99));
        zombie.m_21153_(1);
        zombie.m_6469_(byPlayer(), 1);
        assertEquals(100, sword.m_41783_().m_128451_("DualEdgeStacks"));
    }

    @Test
    void dualEdgeRaisesDamageDealt()
    {
        wield(dualEdge(10));
        zombie.m_6469_(byPlayer(), 10);
        assertEquals(List.of((float) (10 * (1 + 10 * 0.01))), damageTo(zombie));
    }

    @Test
    void dualEdgeRaisesDamageTaken()
    {
        wield(dualEdge(20));
        player.m_6469_(level.damageSources().mobAttack(zombie), 10);
        // The player takes 10 x 1.2 = 12, leaving 8 of 20.
        assertEquals((float) (20 - 10 * (1 + 20 * 0.01)), player.m_21223_(), 1e-5);
    }

    @Test
    void dualEdgeBranches()
    {
        final ItemStack sword = wield(dualEdge(100));
        zombie.m_21153_(1);
        zombie.m_6469_(byPlayer(), 1);
        assertEquals(100, sword.m_41783_().m_128451_("DualEdgeStacks"), "at the cap");

        final Zombie other = TestGame.spawn(level, new Zombie(level), 0, 64, -2);
        wield(TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.DUAL_EDGE, 1));
        // A new sword without the DualEdgeStacks tag deals the plain 10.
        other.m_6469_(level.damageSources().playerAttack(player), 10);
        assertEquals(List.of(10F), damageTo(other), "no stacks yet");

        other.m_21153_(20);
        other.f_19802_ = 0;
        wield(dualEdge(10));
        TestGame.setConfig("Dual Edge", "dualEdgeEnabled", false);
        try
        {
            other.m_6469_(level.damageSources().playerAttack(player), 10);
            other.f_19802_ = 0;
            other.m_6469_(level.damageSources().playerAttack(player), 10);
            // The first 10 is from the no-stacks hit; the two disabled hits take other from 20 to
            // 0, with the second a kill.
            assertEquals(List.of(10F, 10F, 10F), damageTo(other), "disabled");
            assertEquals(10, player.m_21205_().m_41783_().m_128451_("DualEdgeStacks"), "a disabled kill adds none");
        }
        finally
        {
            TestGame.setConfig("Dual Edge", "dualEdgeEnabled", true);
        }
    }

    // ---- Life Leech ----

    @Test
    void lifeLeechHealsOnAMeleeHit()
    {
        wield(TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.LIFE_LEECH, 3));
        player.m_21153_(10);
        zombie.m_6469_(byPlayer(), 10);
        // The heal is 3 x 0.02 of the 10 dealt, 0.6, below the cap of the damage itself.
        assertEquals(10 + (float) Math.min(10, 10 * 3 * 0.02), player.m_21223_(), 1e-6);
    }

    @Test
    void lifeLeechBranches()
    {
        wield(TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.LIFE_LEECH, 3));
        player.m_21153_(10);
        zombie.m_6469_(level.damageSources().arrow(new Arrow(level, player), player), 10);
        zombie.m_6469_(byPlayer(), 0);
        assertEquals(10, player.m_21223_(), "a projectile or a zero hit heals nothing");
        // At 1.0 per level a 4 hit would heal 12; the cap holds it to 4, giving 14.
        TestGame.setConfig("Life Leech", "lifeLeechPercent", 1.0);
        try
        {
            zombie.m_6469_(byPlayer(), 4);
            assertEquals(14, player.m_21223_(), "the heal is capped at the damage");
        }
        finally
        {
            TestGame.setConfig("Life Leech", "lifeLeechPercent", 0.02);
        }
    }

    // ---- Magical Blade ----

    @Test
    void magicalBladeSplitsOffAMagicHit()
    {
        wield(TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.MAGICAL_BLADE, 2));
        // 10 x 0.25 x 2 = 5 is split off as magic and 5 stays physical, so the zombie goes from 20
        // to 10.
        zombie.m_6469_(byPlayer(), 10);
        // magic = min(10 x 0.25 x 2, 10); the nested magic hit lands first.
        assertEquals(List.of(5F, 5F), damageTo(zombie));
        // The first recorded event is the magic-typed one, whose entity is the player.
        assertTrue(DAMAGE.get(0).getSource().m_276093_(DamageTypes.f_268515_));
        assertEquals(player, DAMAGE.get(0).getSource().m_7640_());
        assertEquals(10, zombie.m_21223_());
    }

    @Test
    void magicalBladeBranches()
    {
        wield(TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.MAGICAL_BLADE, 3));
        zombie.m_6469_(level.damageSources().arrow(new Arrow(level, player), player), 2);
        zombie.f_19802_ = 0;
        // A magic-typed hit from the player is left whole and not split again.
        zombie.m_6469_(level.damageSources().source(DamageTypes.f_268515_, player, player), 2);
        assertEquals(List.of(2F, 2F), damageTo(zombie), "not a plain melee hit");

        TestGame.setConfig("Magical Blade", "magicalBladeEnabled", false);
        try
        {
            DAMAGE.clear();
            zombie.m_6469_(byPlayer(), 4);
            assertEquals(List.of(4F), damageTo(zombie), "disabled");
        }
        finally
        {
            TestGame.setConfig("Magical Blade", "magicalBladeEnabled", true);
        }
    }
}
