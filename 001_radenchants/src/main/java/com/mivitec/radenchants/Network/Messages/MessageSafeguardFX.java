/*
 * Server-to-client message that shows the safeguard effect on one living entity. The message holds
 * only the entity id. On the client, an optional sound and an optional cloud particle are each
 * gated by their own REConfig.Safeguard flag. Because the flags are read on the receiving client,
 * each client's own configuration decides what it sees and hears. The particle appears at a random
 * spot up to 1 block away in x and z, raised by the entity's field_70131_O.
 */
package com.mivitec.radenchants.Network.Messages;

import com.mivitec.radenchants.REConfig;

import io.netty.buffer.ByteBuf;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageSafeguardFX implements IMessage
{
    int entityId;

    public MessageSafeguardFX() {}

    public MessageSafeguardFX(int entityId) { this.entityId = entityId; }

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

    public static class MessageHolder implements IMessageHandler<MessageSafeguardFX, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(MessageSafeguardFX message, MessageContext ctx)
        {
            Minecraft.func_71410_x().func_152344_a(() ->
            {
                // Client side
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity victimEntity = world.func_73045_a(message.entityId);
                if (victimEntity instanceof EntityLivingBase)
                {
                    // The sound plays at volume 0.75 and the fixed pitch 2.0.
                    if (REConfig.Safeguard.playSound) victimEntity.func_184185_a(SoundEvents.field_187604_bf, 0.75F, 2.0F);
                    if (REConfig.Safeguard.spawnParticle)
                    {
                        // Uses the entity's own random source, not the world's.
                        Random rand = ((EntityLivingBase) victimEntity).func_70681_au();
                        // Scales the horizontal spread: each offset is nextDouble() in [0, 1)
                        // times this value, so 1F keeps x and z within (-1, 1) of the origin.
                        float particleRange = 1F;
                        Vec3d origin = victimEntity.func_174791_d();
                        // Each axis gets its own nextInt(2) coin flip for the sign. A roll of 0.3
                        // with a flip of 0 gives -0.3. The y offset is not random: it is always
                        // the full field_70131_O.
                        Vec3d pos = origin.func_72441_c(rand.nextDouble() * particleRange * (rand.nextInt(2) == 0 ? -1 : 1), victimEntity.field_70131_O, rand.nextDouble() * particleRange * (rand.nextInt(2) == 0 ? -1 : 1));
                        // One cloud particle with zero velocity; the final 0 is passed as the
                        // particle's single extra argument.
                        victimEntity.field_70170_p.func_175688_a(EnumParticleTypes.CLOUD, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 0.0D, 0.0D, 0.0D, 0);
                    }
                }
            });
            return null;
        }
    }

}
