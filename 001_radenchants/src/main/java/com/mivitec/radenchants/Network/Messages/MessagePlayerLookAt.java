/*
 * Server-to-client message that overwrites the view angles of one living entity on the receiving
 * client. It carries an entity id followed by pitch and yaw as floats, and toBytes and fromBytes
 * keep that order. Swapping the two reads would turn pitch into yaw. The handler finds the entity
 * in the local player's world and, only if it is living, assigns pitch to field_70125_A and yaw to
 * field_70177_z directly.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessagePlayerLookAt implements IMessage
{
    int entityId;
    /**
     * Angles are stored exactly as sent, with no clamping or wrapping; a yaw of 400 arrives and is
     * assigned as 400.
     */
    float pitch;
    float yaw;

    public MessagePlayerLookAt() {}

    public MessagePlayerLookAt(int entityId, float pitch, float yaw)
    {
        this.entityId = entityId;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.entityId = buf.readInt();
        this.pitch = buf.readFloat();
        this.yaw = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.entityId);
        buf.writeFloat(this.pitch);
        buf.writeFloat(this.yaw);
    }

    public static class MessageHolder implements IMessageHandler<MessagePlayerLookAt, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(MessagePlayerLookAt message, MessageContext ctx)
        {
            Minecraft.func_71410_x().func_152344_a(() ->
            {
                // Client side
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity victimEntity = world.func_73045_a(message.entityId);
                // Missing or non-living entities are ignored, so a stale id is harmless.
                if (victimEntity instanceof EntityLivingBase)
                {
                    // A plain field write, so the new angles show on this client only and nothing
                    // is sent back to the server.
                    victimEntity.field_70125_A = message.pitch;
                    victimEntity.field_70177_z = message.yaw;
                }
            });
            return null;
        }
    }
}
