// Stand-in for Minecraft: the packet that shows a text on a player's action bar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetActionBarTextPacket implements Packet<Object>
{
    private final Component text;

    public ClientboundSetActionBarTextPacket(Component text)
    {
        this.text = text;
    }

    public Component getText()
    {
        return text;
    }
}
