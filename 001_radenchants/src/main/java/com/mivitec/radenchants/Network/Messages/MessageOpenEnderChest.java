/*
 * Empty client-to-server request. On receipt the server plays a sound at the sender's position in
 * the players category, at volume 1 and pitch 1. It then passes the value from the player's own
 * func_71005_bN to func_71007_a, unless the world's field_72995_K flag is set. The message carries
 * no data, so it acts only on the sender.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageOpenEnderChest implements IMessage
{
    public MessageOpenEnderChest() {}

    /**
     * No payload: both methods are empty, so the packet consists only of its discriminator.
     */
    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class MessageHolder implements IMessageHandler<MessageOpenEnderChest, IMessage>
    {
        @Override
        public IMessage onMessage(MessageOpenEnderChest message, MessageContext ctx)
        {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() ->
            {
                // Server side
                player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187520_aJ, SoundCategory.PLAYERS, 1.0F, 1.0F);
                // Only the opening call is guarded by the flag; the sound above plays in either
                // case.
                if (!player.field_70170_p.field_72995_K) player.func_71007_a(player.func_71005_bN());
            });
            return null;
        }
    }
}
