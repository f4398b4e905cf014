// Stand-in for Minecraft: the block entity of a suspicious block, whose loot is rolled when it has been brushed
// through (10 strokes of a brush), after which the block is plain sand.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;

public class BrushableBlockEntity
{
    private final Level level;
    private final BlockPos pos;
    private LootParams lastLootParams;
    private int strokes;

    public BrushableBlockEntity(Level level, BlockPos pos)
    {
        this.level = level;
        this.pos = pos;
    }

    public BlockPos getBlockPos()
    {
        return pos;
    }

    /** A stroke of the player's brush; the 10th rolls the loot for the player and leaves sand. */
    public void brush(Player player)
    {
        if (++strokes < 10)
            return;
        unpackLootTable(player);
        level.m_46597_(pos, Blocks.SAND.m_49966_());
    }

    /** Rolls the loot for the player who brushed it, with the player's luck. */
    public void unpackLootTable(Player player)
    {
        lastLootParams = new LootParams.Builder().withLuck(player.getLuck()).create();
    }

    /** The parameters of the last roll (its luck included), or null before any. */
    public LootParams getLastLootParams()
    {
        return lastLootParams;
    }
}
