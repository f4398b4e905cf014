// Stand-in for Minecraft: a player on the server, with its connection (packets kept in a list), breaking blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayer extends Player
{
    /** The connection. */
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(ServerLevel level, String name)
    {
        super(level, name);
    }

    /** Its server level. */
    public ServerLevel m_284548_()
    {
        return (ServerLevel) level;
    }

    /**
     * Breaks a block: posts BlockEvent.BreakEvent with the block's experience (canceled: the block stays); the
     * block becomes air and the event's experience drops as an orb at its centre. True when broken.
     */
    public boolean destroyBlock(BlockPos pos)
    {
        final BlockState state = level.m_8055_(pos);
        if (state.isAir())
            return false;
        final BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(state, this, state.m_60734_().getExpDrop());
        if (MinecraftForge.EVENT_BUS.post(event))
            return false;
        level.m_46597_(pos, Blocks.AIR.m_49966_());
        final Vec3 center = pos.getCenter();
        if (event.getExpToDrop() > 0)
            level.m_7967_(new ExperienceOrb(level, center.f_82479_, center.f_82480_, center.f_82481_, event.getExpToDrop()));
        return true;
    }
}
