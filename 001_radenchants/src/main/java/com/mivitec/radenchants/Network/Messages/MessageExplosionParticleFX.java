/*
 * Server-to-client message that shows one explosion particle at a given point on the receiving
 * client. It carries the x, y and z position as doubles and a float size, written and read in that
 * order. The client-side handler spawns the particle in the local player's world. It picks the
 * huge explosion type when the size is at least 2 and the large type otherwise. Size only chooses
 * the particle type and is never used as a scale.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageExplosionParticleFX implements IMessage
{
    /**
     * The zero defaults matter only for an instance made with the no-arg constructor; fromBytes
     * overwrites all four fields.
     */
    double posX = 0;
    double posY = 0;
    double posZ = 0;
    float size = 0;

    public MessageExplosionParticleFX()
    {
    }

    public MessageExplosionParticleFX(double x, double y, double z, float size)
    {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.size = size;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.posX = buf.readDouble();
        this.posY = buf.readDouble();
        this.posZ = buf.readDouble();
        this.size = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeDouble(this.posX);
        buf.writeDouble(this.posY);
        buf.writeDouble(this.posZ);
        buf.writeFloat(this.size);
    }

    public static class MessageHolder implements IMessageHandler<MessageExplosionParticleFX, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(MessageExplosionParticleFX message, MessageContext ctx)
        {
            Minecraft.func_71410_x().func_152344_a(() ->
            {
                // Client side
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                // Threshold example: size 2.0 gives EXPLOSION_HUGE, while 1.9 gives
                // EXPLOSION_LARGE. A negative size or NaN also falls to the large type, since NaN
                // >= 2 is false. The trailing 1D, 0D, 0D are passed through unchanged as the
                // particle's extra values.
                if (message.size >= 2) world.func_175688_a(EnumParticleTypes.EXPLOSION_HUGE, message.posX, message.posY, message.posZ, 1D, 0D, 0D);
                else world.func_175688_a(EnumParticleTypes.EXPLOSION_LARGE, message.posX, message.posY, message.posZ, 1D, 0D, 0D);
            });
            return null;
        }
    }
}
