// Stand-in for Minecraft: a player's connection on the server; sent packets are kept in a list, not sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl
{
    public final List<Packet<?>> sent = new ArrayList<>();

    /** Send a packet to the player. */
    public void m_9829_(Packet<?> packet)
    {
        sent.add(packet);
    }
}
