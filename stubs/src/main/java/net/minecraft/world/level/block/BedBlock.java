// Stand-in for Minecraft: a bed, the block a player sleeps in (right-clicked: the player tries to sleep in it).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BedBlock extends Block
{
    public BedBlock(Properties properties)
    {
        super(properties);
    }

    /** The player tries to sleep here: SUCCESS when asleep, FAIL when a problem refused it. */
    @Override
    public InteractionResult use(Level level, BlockPos pos, Player player)
    {
        return player.startSleepInBed(pos) == null ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }
}
