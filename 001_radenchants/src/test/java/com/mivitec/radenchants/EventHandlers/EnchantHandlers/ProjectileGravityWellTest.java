/*
 * Tests the trident enchantments with a thrower at the origin and a wall 5 blocks ahead, a zombie
 * near the wall, an armor stand and a second player nearby. Gravity Well is followed from the
 * landing tick, where mobs are pulled towards the trident and lifted, to the hit on the ninth tick
 * after the helper returns, dealt by the trident and credited to the thrower. The other tests
 * check that a client-side copy of the throw adds no extra hits, that a new level drops pending
 * hits, and that a zombie's throw or disabled switches leave the zombie untouched. Config switches
 * are shared, so they are restored in finally.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

class ProjectileGravityWellTest
{
    private ServerLevel level;
    private Zombie zombie;
    private ArmorStand stand;
    private ServerPlayer bystander;
    private ServerPlayer thrower;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** A zombie, an armor stand and a player near a wall 5 blocks ahead of the thrower. */
    private void scene(ItemStack trident)
    {
        level = ProjectileScene.level();
        ProjectileScene.wall(level, 5);
        zombie = ProjectileScene.zombie(level, 3, 4);
        stand = TestGame.spawn(level, new ArmorStand(level), -3, 0, 4);
        // A player within reach, which must be neither pulled nor hit.
        bystander = TestGame.spawn(level, new ServerPlayer(level, "bystander"), 2, 0, 2);
        thrower = ProjectileScene.player(level, "thrower", 0, trident, 0);
    }

    /** Throws and ticks until the trident sits in the wall; returns the motion the zombie had before the last tick. */
    private Vec3 throwAtTheWall(AbstractArrow[] trident)
    {
        // Letting go after 10 ticks of use throws the trident.
        trident[0] = ProjectileScene.release(thrower, 10);
        Vec3 before = zombie.m_20184_();
        // Stops after 10 ticks at most; before is refreshed on each pass, so it holds the motion
        // from just before the landing tick, when the pull is applied.
        for (int i = 0; i < 10 && !trident[0].isInGround(); i++)
        {
            before = zombie.m_20184_();
            TestGame.tick(1);
        }
        return before;
    }

    @Test
    void gravityWellPullsMobsTowardsTheImpact()
    {
        scene(TestGame.enchanted(Items.TRIDENT, REEnchants.GRAVITY_WELL, 3));
        final AbstractArrow[] trident = new AbstractArrow[1];
        final Vec3 before = throwAtTheWall(trident);
        final Vec3 impact = trident[0].m_20182_();
        // Level 3: towards the impact at 0.75 + 0.3, and up by 0.3.
        final Vec3 pull = impact.m_82546_(zombie.m_20182_()).m_82541_().m_82490_(1.05);
        assertEquals(before.m_82520_(pull.f_82479_, 0.3, pull.f_82481_), zombie.m_20184_());
        // The stand is pulled too; only a nonzero x is checked, since it stands off to the side at
        // x -3.
        assertNotEquals(0, stand.m_20184_().f_82479_);
        // Players are left out of the pull: the bystander's horizontal motion stays zero.
        assertEquals(0, bystander.m_20184_().f_82479_ + bystander.m_20184_().f_82481_);
        assertEquals(1, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123813_).count());
        assertEquals(1.2F, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_11913_).findFirst().get().pitch());
    }

    @Test
    void gravityWellHitsThePulledTenTicksLater()
    {
        scene(TestGame.enchanted(Items.TRIDENT, REEnchants.GRAVITY_WELL, 3));
        throwAtTheWall(new AbstractArrow[1]);
        // Eight ticks after landing the zombie is still unhurt; the ninth brings the hit.
        TestGame.tick(8);
        assertEquals(20, zombie.m_21223_());
        TestGame.tick(1);
        // 2 x level, dealt by the trident for the thrower.
        assertEquals(20 - 6, zombie.m_21223_());
        // The armor stand takes the same 6.
        assertEquals(20 - 6, stand.m_21223_());
        assertSame(thrower, zombie.getLastHurtByPlayer());
        // The bystander was never pulled and is not hit.
        assertEquals(20, bystander.m_21223_());
        assertEquals(2, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123771_).count());
    }

    @Test
    void gravityWellLeavesTheClientsCopyOfAThrowToTheServer()
    {
        // In single player the client's copy of the trident lands among the client's copies of the mobs as well.
        scene(TestGame.enchanted(Items.TRIDENT, REEnchants.GRAVITY_WELL, 3));
        // Four more server zombies spread along z 3, so every pulled mob can be checked for
        // exactly one hit.
        final List<Zombie> zombies = new ArrayList<>(List.of(zombie));
        for (double x : new double[] { -2.5, -1.5, 1.5, 2.5 })
            zombies.add(ProjectileScene.zombie(level, x, 3));
        // A client-side level with its own copies of the thrower and five zombies at x -2 to 2.
        final Level client = new Level(true);
        ProjectileScene.floor(client);
        final LocalPlayer clientThrower = TestGame.spawn(client, new LocalPlayer(client, "thrower"), 0, 0, 0);
        for (double x = -2; x <= 2; x++)
            TestGame.spawn(client, new Zombie(client), x, 0, 3);
        // The copy carries the same enchanted trident the server thrower holds.
        final ThrownTrident copy = new ThrownTrident(client, clientThrower, thrower.m_21205_());
        copy.shootFromRotation(clientThrower, 2.5);
        client.m_7967_(copy);
        // Four client ticks let the copy land among the client zombies before the real throw.
        for (int i = 0; i < 4; i++)
            client.tick();
        throwAtTheWall(new AbstractArrow[1]);
        TestGame.tick(9);
        for (Zombie pulled : zombies)
            assertEquals(20 - 6, pulled.m_21223_());
        assertEquals(20 - 6, stand.m_21223_());
    }

    @Test
    void gravityWellForgetsPendingHitsWhenALevelUnloads()
    {
        scene(TestGame.enchanted(Items.TRIDENT, REEnchants.GRAVITY_WELL, 3));
        throwAtTheWall(new AbstractArrow[1]);
        // Replacing the level must drop the pending hit; the 15 ticks that follow pass its tick.
        TestGame.newLevel();
        TestGame.tick(15);
        assertEquals(20, zombie.m_21223_());
    }

    /** The three trident enchantments on one trident: a zombie's throw, then a player's with them disabled. */
    @Test
    void tridentEnchantmentsNeedAPlayerThrowerAndAnEnabledEnchantment()
    {
        // One trident carries all three enchantments, so a single throw tests all of them.
        final ItemStack trident = TestGame.enchanted(Items.TRIDENT, REEnchants.GRAVITY_WELL, 3);
        trident.m_41663_(REEnchants.SHADOW_BIND.get(), 1);
        trident.m_41663_(REEnchants.METEOR.get(), 1);
        // Stone only fills the player's hand; the zombie does the throwing here.
        scene(new ItemStack(Items.STONE));
        final Zombie zombieThrower = ProjectileScene.zombie(level, 0, -1);
        // A copy, so the player scene later gets its own stack.
        zombieThrower.m_21008_(InteractionHand.MAIN_HAND, trident.m_41777_());
        assertUntouched(ProjectileScene.release(zombieThrower, 10));

        // Config section and key for each of the three switches, all turned off together.
        final String[][] keys = {{"Gravity Well", "gravityWellEnabled"}, {"Shadow Bind", "shadowBindEnabled"}, {"Meteor", "meteorEnabled"}};
        for (String[] key : keys)
            TestGame.setConfig(key[0], key[1], false);
        try
        {
            scene(trident);
            assertUntouched(ProjectileScene.release(thrower, 10));
        }
        finally
        {
            for (String[] key : keys)
                TestGame.setConfig(key[0], key[1], true);
        }
    }

    private void assertUntouched(AbstractArrow trident)
    {
        // Checked before landing: the thrown trident carries no fire.
        assertEquals(0, trident.getRemainingFireTicks());
        ProjectileScene.land(trident);
        TestGame.tick(12);
        // Still at its spawn spot, at full health and not slowed: none of the three enchantments
        // acted.
        assertEquals(new Vec3(3, 0, 4), zombie.m_20182_());
        assertEquals(20, zombie.m_21223_());
        assertFalse(zombie.m_21023_(MobEffects.f_19597_));
    }
}
