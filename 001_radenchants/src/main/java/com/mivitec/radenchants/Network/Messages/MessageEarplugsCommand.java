/*
 * Server-to-client command that applies the earplugs handling for one named sound on the receiving
 * client. The message holds an entity id, a boolean mode and a sound name, written as int, boolean
 * and UTF-8 string in that order, and fromBytes reads them back in the same order. On the client
 * the handler looks the id up in the local player's world. If the result is a player, it passes
 * that player's earplugs stack from EventHandler.getEarplugs, the sound name and the mode to
 * EventHandler.handleEarplugs.
 */
package com.mivitec.radenchants.Network.Messages;

import com.mivitec.radenchants.Events.EventHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageEarplugsCommand implements IMessage
{
    int entityId;
    /**
     * Passed unchanged to EventHandler.handleEarplugs; this class gives the flag no meaning of its
     * own.
     */
    boolean mode;
    /**
     * Written after the two fixed-size fields, so its length-prefixed bytes are always the last
     * part of the packet.
     */
    String soundName;

    public MessageEarplugsCommand() {}

    public MessageEarplugsCommand(int entityId, boolean mode, String soundName)
    {
        this.entityId = entityId;
        this.mode = mode;
        this.soundName = soundName;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.entityId = buf.readInt();
        this.mode = buf.readBoolean();
        this.soundName = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.entityId);
        buf.writeBoolean(this.mode);
        ByteBufUtils.writeUTF8String(buf, this.soundName);
    }

    public static class MessageHolder implements IMessageHandler<MessageEarplugsCommand, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(MessageEarplugsCommand message, MessageContext ctx)
        {
            Minecraft.func_71410_x().func_152344_a(() ->
            {
                // Client side
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity playerEntity = world.func_73045_a(message.entityId);
                // An id that is unknown on this client, or that belongs to a non-player, is
                // dropped without effect.
                if (playerEntity instanceof EntityPlayer)
                {
                    // The stack is handed on without any check here; whatever getEarplugs returns
                    // reaches handleEarplugs as is.
                    ItemStack stack = EventHandler.getEarplugs((EntityPlayer) playerEntity);
                    EventHandler.handleEarplugs(message.soundName, stack, message.mode);
                }
            });
            return null;
        }
    }
}
