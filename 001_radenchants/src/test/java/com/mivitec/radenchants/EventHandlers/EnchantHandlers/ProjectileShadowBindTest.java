/*
 * Tests the Shadow Bind trident. A trident thrown along +z from the origin must apply slowness
 * plus the f_19610_ effect to mobs around its impact, or to a player it hits directly, and must
 * send chain and mark particles. The bound helper checks both effects against the level formula,
 * and the particles helper filters the level's recorded sends by type.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Items;

class ProjectileShadowBindTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** Slowness 2L - 1 and the second debuff at 1, both for 60 + 10(L - 1) ticks. */
    private static boolean bound(LivingEntity entity, int level)
    {
        final MobEffectInstance slowness = entity.m_21124_(MobEffects.f_19597_);
        final MobEffectInstance second = entity.m_21124_(MobEffects.f_19610_);
        // Level 1 gives slowness amplifier 1 for 60 ticks, and level 2 gives amplifier 3 for 70
        // ticks. The second effect always has amplifier 1 and the same duration.
        return slowness != null && second != null && slowness.m_19564_() == 2 * level - 1 && second.m_19564_() == 1
                && slowness.m_19557_() == 60 + 10 * (level - 1) && second.m_19557_() == slowness.m_19557_();
    }

    private static List<ServerLevel.SentParticles> particles(ServerLevel level, ParticleOptions type)
    {
        return level.particles.stream().filter(p -> p.type() == type).toList();
    }

    @Test
    void shadowBindBindsUpToThreeMobsAroundTheImpact()
    {
        final ServerLevel level = ProjectileScene.level();
        // The wall at z 5 stops the trident at x 0 among five zombies at z 3 to 4. Only three of
        // them may be bound, and the player bystander nearby is not.
        ProjectileScene.wall(level, 5);
        final List<Zombie> zombies = List.of(ProjectileScene.zombie(level, -1.5, 3), ProjectileScene.zombie(level, 1.5, 3),
                ProjectileScene.zombie(level, -1.5, 4), ProjectileScene.zombie(level, 1.5, 4), ProjectileScene.zombie(level, 2.5, 3.5));
        final ServerPlayer bystander = TestGame.spawn(level, new ServerPlayer(level, "bystander"), -2.5, 0, 3.5);
        final ServerPlayer thrower = ProjectileScene.player(level, "thrower", 0, TestGame.enchanted(Items.TRIDENT, REEnchants.SHADOW_BIND, 1), 0);
        ProjectileScene.land(ProjectileScene.release(thrower, 10));
        assertEquals(3, zombies.stream().filter(z -> bound(z, 1)).count());
        assertFalse(bystander.m_21023_(MobEffects.f_19597_));
        // Chain visuals for the three bound targets; a block hit ends with 10 particles at the trident.
        assertEquals(3 * 4, particles(level, ParticleTypes.f_123762_).size());
        assertEquals(3, particles(level, ParticleTypes.f_123765_).size());
        // A block hit sends one batch with a count of 10. The direct hit in the next test sends a
        // count of 1 instead.
        assertEquals(10, particles(level, ParticleTypes.f_123813_).get(0).count());
    }

    @Test
    void shadowBindAlsoBindsAPlayerItHitsDirectly()
    {
        final ServerLevel level = ProjectileScene.level();
        final ServerPlayer victim = TestGame.spawn(level, new ServerPlayer(level, "victim"), 0, 0, 4);
        final ServerPlayer thrower = ProjectileScene.player(level, "thrower", 0, TestGame.enchanted(Items.TRIDENT, REEnchants.SHADOW_BIND, 2), 0);
        ProjectileScene.release(thrower, 10);
        // Binds on contact within 5 ticks; at level 2 that means slowness amplifier 3 for 70
        // ticks.
        ProjectileScene.tickUntil(() -> victim.m_21023_(MobEffects.f_19597_), 5);
        assertEquals(true, bound(victim, 2));
        final ServerLevel.SentParticles mark = particles(level, ParticleTypes.f_123813_).get(0);
        assertEquals(1, mark.count());
        // The mark sits at the victim's y plus half its height; 1e-6 allows for float rounding.
        assertEquals(victim.m_20186_() + victim.m_20206_() / 2f, mark.y(), 1e-6);
    }
}
