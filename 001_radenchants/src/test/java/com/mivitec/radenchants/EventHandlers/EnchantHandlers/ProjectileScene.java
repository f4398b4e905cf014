package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import com.mivitec.radenchants.TestGame;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Scenes for the projectile tests: a stone floor, shooters facing +z, drawing and letting go. */
final class ProjectileScene
{
    private ProjectileScene()
    {
    }

    /** A fresh level with a stone floor under y 0 from x -12..12, z -12..24. */
    static ServerLevel level()
    {
        final ServerLevel level = TestGame.newLevel();
        floor(level);
        return level;
    }

    static void floor(Level level)
    {
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 24; z++)
                level.m_46597_(new BlockPos(x, -1, z), Blocks.STONE.m_49966_());
    }

    /** A stone wall at z, x -1..1, y 0..3. */
    static void wall(ServerLevel level, int z)
    {
        for (int x = -1; x <= 1; x++)
            for (int y = 0; y <= 3; y++)
                level.m_46597_(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
    }

    /** A player at (x, 0, 0) facing +z at the pitch, holding the stack. */
    static ServerPlayer player(ServerLevel level, String name, double x, ItemStack held, float pitch)
    {
        final ServerPlayer player = TestGame.spawn(level, new ServerPlayer(level, name), x, 0, 0);
        player.setXRot(pitch);
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        return player;
    }

    static Zombie zombie(ServerLevel level, double x, double z)
    {
        return TestGame.spawn(level, new Zombie(level), x, 0, z);
    }

    /** Uses the held item for the ticks and lets go; returns the projectile that joined (or null). */
    static AbstractArrow release(LivingEntity user, int ticks)
    {
        user.startUsingItem(InteractionHand.MAIN_HAND);
        TestGame.tick(ticks);
        user.releaseUsingItem();
        return last(user);
    }

    /** The projectile the user shot last, or null. */
    static AbstractArrow last(LivingEntity user)
    {
        AbstractArrow found = null;
        for (Entity entity : user.m_9236_().getEntities())
            if (entity instanceof AbstractArrow arrow && arrow.m_19749_() == user)
                found = arrow;
        return found;
    }

    /** Ticks one at a time until the condition holds (at most max ticks). */
    static void tickUntil(BooleanSupplier condition, int max)
    {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++)
            TestGame.tick(1);
        if (!condition.getAsBoolean())
            fail("not reached in " + max + " ticks");
    }

    /** Ticks until the projectile has landed in a block or is gone. */
    static void land(AbstractArrow projectile)
    {
        tickUntil(() -> projectile.isInGround() || projectile.m_213877_(), 80);
    }
}
