// Stand-in for Minecraft: a block state. Blocks here have a single state each.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState
{
    private final Block block;

    public BlockState(Block block)
    {
        this.block = block;
    }

    /** Its block. */
    public Block m_60734_()
    {
        return block;
    }

    /** Is this block. */
    public boolean m_60713_(Block other)
    {
        return block == other;
    }

    /** In the block tag (from the data/<ns>/tags/blocks/<path>.json files on the classpath). */
    public boolean m_204336_(TagKey<Block> tag)
    {
        return tag.contains(ForgeRegistries.BLOCKS.getKey(block));
    }

    /** Forge: the entity can climb it like a ladder. */
    public boolean isLadder(LevelReader level, BlockPos pos, LivingEntity entity)
    {
        return block.isClimbable();
    }

    public boolean isAir()
    {
        return block == Blocks.AIR;
    }

    public int getLightEmission()
    {
        return block.getLightEmission();
    }

    @Override
    public String toString()
    {
        return block.toString();
    }
}
