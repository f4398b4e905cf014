package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.TestGame;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class TickLandminesTest
{
    /** Seeds for the player's random and the draws they give: 0.098 (fires), 0.875 (TNT). */
    private static final long TNT = 4096;
    /** 0.094 (fires), 0.058 (creeper), 0.094 (charged). */
    private static final long CHARGED_CREEPER = 4177;
    /** 0.097 (fires), 0.028 (creeper), 0.143 (not charged). */
    private static final long CREEPER = 4104;
    /** 0.731: no trap. */
    private static final long MISS = 0;

    private ServerLevel level;

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /** The lit TNT and creepers would blow up if the level went on ticking. */
    @AfterEach
    void removeSpawned()
    {
        level.getEntities().forEach(Entity::m_146870_);
    }

    private static ServerPlayer walker(ServerLevel level, double x)
    {
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, "walker"), x, 64, 0.5);
        player.m_8061_(EquipmentSlot.FEET, TestGame.enchanted(Items.IRON_BOOTS, REEnchants.LANDMINES, 1));
        return player;
    }

    /** Runs to the next once-a-second sample, the player's random seeded just before it. */
    private static void toSample(ServerPlayer player, long seed)
    {
        TestGame.tick(19);
        player.m_217043_().setSeed(seed);
        TestGame.tick(1);
    }

    private static <T extends Entity> List<T> spawned(ServerLevel level, Class<T> type)
    {
        return level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void landminesPrimeTntUnderAPlayerWhoMoved()
    {
        level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -5, 63, -5, 5, 63, 5);
        final ServerPlayer player = walker(level, 0.5);
        TestGame.tick(20);
        player.m_6021_(3.2, 64, 1.7);
        toSample(player, TNT);
        // TNT at the centre of the player's block with a 100-tick fuse; the boots get a 100-tick
        // cooldown, one tick of which has already run.
        final PrimedTnt tnt = spawned(level, PrimedTnt.class).get(0);
        assertEquals(3.5, tnt.m_20185_());
        assertEquals(64.0, tnt.m_20186_());
        assertEquals(1.5, tnt.m_20189_());
        assertEquals(100, tnt.getFuse());
        assertEquals(99, player.m_36335_().getRemaining(Items.IRON_BOOTS));
    }

    @Test
    void landminesSometimesSpawnALitCreeperChargedOneTimeInTen()
    {
        level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -5, 63, -5, 5, 63, 5);
        final ServerPlayer first = walker(level, 0.5);
        final ServerPlayer second = walker(level, -2.5);
        TestGame.tick(20);
        first.m_6021_(1.5, 64, 0.5);
        second.m_6021_(-3.5, 64, 0.5);
        TestGame.tick(19);
        first.m_217043_().setSeed(CHARGED_CREEPER);
        second.m_217043_().setSeed(CREEPER);
        TestGame.tick(1);
        final List<Creeper> creepers = spawned(level, Creeper.class);
        assertEquals(2, creepers.size());
        final Creeper charged = creepers.stream().filter(c -> c.m_20185_() == 1.5).findFirst().orElseThrow();
        final Creeper plain = creepers.stream().filter(c -> c.m_20185_() == -3.5).findFirst().orElseThrow();
        assertTrue(charged.isPowered());
        assertEquals(72000, charged.f_20916_);
        assertFalse(plain.isPowered());
        assertTrue(charged.isIgnited() && plain.isIgnited());
        assertTrue(spawned(level, PrimedTnt.class).isEmpty());
        // A landmine creeper killed by a player drops no experience.
        plain.m_6469_(level.damageSources().playerAttack(second), 100);
        assertTrue(spawned(level, ExperienceOrb.class).isEmpty());
    }

    @Test
    void landminesNeedAMoveSinceTheLastSampleNoCooldownAndALowRoll()
    {
        level = TestGame.newLevel();
        TestGame.fill(level, Blocks.STONE, -5, 63, -5, 5, 63, 5);
        final ServerPlayer player = walker(level, 0.5);
        // The first sample has nothing to compare with; the second finds the same block.
        toSample(player, TNT);
        toSample(player, TNT);
        player.m_6021_(2.5, 64, 0.5);
        player.m_36335_().m_41524_(Items.IRON_BOOTS, 30);
        toSample(player, TNT);
        player.m_6021_(-2.5, 64, 0.5);
        toSample(player, MISS);
        assertTrue(spawned(level, PrimedTnt.class).isEmpty());
        assertTrue(spawned(level, Creeper.class).isEmpty());
    }
}
