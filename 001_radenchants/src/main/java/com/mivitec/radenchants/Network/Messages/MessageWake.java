/*
 * Carries no data. On arrival, its handler takes the sending player from ctx.getServerHandler()
 * and calls func_70999_a(true, false, true) on that player. The call runs inside a lambda given to
 * func_152344_a of func_71121_q().
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageWake implements IMessage {

    @Override
    public void fromBytes(ByteBuf buf) {

    }

    @Override
    public void toBytes(ByteBuf buf) {

    }

    public static class MessageHolder implements IMessageHandler<MessageWake, IMessage> {
        @Override
        public IMessage onMessage(final MessageWake message, final MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> player.func_70999_a(true, false, true));
            return null;
        }
    }
}
