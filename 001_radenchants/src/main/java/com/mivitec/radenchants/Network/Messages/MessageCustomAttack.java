/*
 * Client-to-server request to strike the entity with the given id, with every check done again on
 * the server before the hit lands. The handler finds the victim in the sender's own world. It
 * stops early if the victim is missing, out of reach, refused by ForgeHooks.onPlayerAttackTarget,
 * not attackable, or cancels the hit itself. Only when every check passes does it hand player and
 * victim to EventHandler.attackTargetEntityWithCurrentItem.
 */
package com.mivitec.radenchants.Network.Messages;

import com.mivitec.radenchants.Events.EventHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageCustomAttack implements IMessage
{
    int entityId;

    public MessageCustomAttack() {}

    public MessageCustomAttack(int entityId) { this.entityId = entityId; }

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

    public static class MessageHolder implements IMessageHandler<MessageCustomAttack, IMessage>
    {
        @Override
        public IMessage onMessage(MessageCustomAttack message, MessageContext ctx)
        {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() ->
            {
                // Server side
                Entity victim = player.field_70170_p.func_73045_a(message.entityId);
                if (victim == null) return;
                // Out of reach: as for a vanilla attack, 6 blocks with a line of sight, 3 without
                if (player.func_70068_e(victim) >= (player.func_70685_l(victim) ? 36.0D : 9.0D)) return;
                // Call onPlayerAttackTarget to fire event
                if(!ForgeHooks.onPlayerAttackTarget(player, victim)) return;
                // Make sure the target can be attacked and doesn't cancel the hit itself
                if (!victim.func_70075_an() || victim.func_85031_j(player)) return;
                EventHandler.attackTargetEntityWithCurrentItem(player, victim);
            });
            // No reply message is sent.
            return null;
        }
    }

}
