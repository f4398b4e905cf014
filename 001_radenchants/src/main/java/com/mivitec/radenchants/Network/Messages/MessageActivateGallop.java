/*
 * Client-to-server request that carries one entity id and arms the gallop state on that entity.
 * toBytes writes the id as a single int and fromBytes reads it back. The nested handler is
 * registered for the server side in PacketHandler and looks the id up in the sending player's
 * world. If it finds a living entity, it makes sure the entity's data holds a "RadEnchants"
 * compound. It then writes -2 to "gallop.duration" when "gallop.cooldown" is missing or exactly 0.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageActivateGallop implements IMessage
{
    /**
     * Raw id with no range check; an id that matches nothing in the world simply makes the handler
     * do nothing.
     */
    int entityId;

    /**
     * Needed so the receiving side can create an empty instance before fromBytes fills in the id.
     */
    public MessageActivateGallop() { }

    public MessageActivateGallop(int entityId) { this.entityId = entityId; }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.entityId);
    }

    public static class MessageHolder implements IMessageHandler<MessageActivateGallop, IMessage> {

        @Override
        public IMessage onMessage(MessageActivateGallop message, MessageContext ctx)
        {
            // The player comes from the connection, not from the message, so the lookup always
            // happens in the sender's own world.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() ->
            {
                // Server side

                Entity mount = player.field_70170_p.func_73045_a(message.entityId);
                if (mount instanceof EntityLivingBase)
                {
                    NBTTagCompound tagCompound = mount.getEntityData();
                    // Stores an empty compound first, so the later write at "gallop.duration" goes
                    // into a compound that is kept on the entity.
                    if (!tagCompound.func_74764_b("RadEnchants"))  tagCompound.func_74782_a("RadEnchants", new NBTTagCompound());

                    // Activation needs either no recorded cooldown or a cooldown of exactly 0; a
                    // stored cooldown of 40, or of -1, leaves activate false and nothing changes.
                    boolean activate = false;
                    if (tagCompound.func_74775_l("RadEnchants").func_74764_b("gallop.cooldown"))
                    {
                        int cooldown = tagCompound.func_74775_l("RadEnchants").func_74762_e("gallop.cooldown");
                        if (cooldown == 0) activate = true;
                    }
                    else activate = true;

                    if (activate)
                    {
                        // Only the marker value -2 is written here; this handler neither sets a
                        // cooldown nor counts anything down.
                        tagCompound.func_74775_l("RadEnchants").func_74768_a("gallop.duration", -2);
                    }
                }
            });
            // Returning null means no reply is sent back to the client.
            return null;
        }
    }
}
