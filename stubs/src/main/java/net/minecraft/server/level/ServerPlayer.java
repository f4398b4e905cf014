// Stand-in for Minecraft: a player on the server, with its connection (packets kept in a list).
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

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
}
