// Stand-in for Minecraft: farmland, trampled back to dirt by a living entity that lands on it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class FarmBlock extends Block
{
    public FarmBlock(Properties properties)
    {
        super(properties);
    }

    /**
     * On the server, a living entity of some size (width x width x height above 0.512) landing after a fall has a
     * chance of fall distance - 0.5 (level random) to trample it: FarmlandTrampleEvent is posted, and unless
     * canceled the farmland turns to dirt.
     */
    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance)
    {
        if (level.f_46443_ || !(entity instanceof LivingEntity) || level.f_46441_.m_188501_() >= fallDistance - 0.5F
                || entity.getBbWidth() * entity.getBbWidth() * entity.m_20206_() <= 0.512F)
            return;
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.FarmlandTrampleEvent(state, entity)))
            level.m_46597_(pos, Blocks.DIRT.m_49966_());
    }
}
