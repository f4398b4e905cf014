// Stand-in for Minecraft: the item form of a block, placed by a right click on a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item
{
    private final Block block;

    public BlockItem(Block block, Properties properties)
    {
        super(properties);
        this.block = block;
    }

    /** Its block. */
    public Block m_40614_()
    {
        return block;
    }

    /**
     * Placed by a player against the clicked face: the space there must be air; BlockEvent.EntityPlaceEvent is
     * posted (canceled: not placed, FAIL); the block is set and, unless the player is creative, one item used up.
     */
    public InteractionResult place(Player player, InteractionHand hand, BlockHitResult hit)
    {
        final Level level = player.m_9236_();
        final BlockPos pos = hit.getBlockPos().m_121945_(hit.getDirection());
        if (!level.m_46859_(pos)
                || MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(block.m_49966_(), player)))
            return InteractionResult.FAIL;
        level.m_46597_(pos, block.m_49966_());
        if (!player.m_7500_())
            player.getItemInHand(hand).shrink(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
