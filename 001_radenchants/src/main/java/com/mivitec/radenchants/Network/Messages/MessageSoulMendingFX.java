/*
 * Sends only an entity id to a client. When that id resolves to an EntityLivingBase in the client
 * player's world, the handler plays a sound and spawns one END_ROD particle near the entity. The
 * sound and the particle are each gated by their own flag in REConfig.SoulMending. The single int
 * is the whole payload.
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

public class MessageSoulMendingFX implements IMessage {
    int entityId;

    public MessageSoulMendingFX() {
    }

    public MessageSoulMendingFX(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static class MessageHolder implements IMessageHandler<MessageSoulMendingFX, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(final MessageSoulMendingFX message, final MessageContext ctx) {
            // Runs inside the lambda given to func_152344_a. Returning null sends no reply.
            Minecraft.func_71410_x().func_152344_a(() -> {
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity victimEntity = world.func_73045_a(message.entityId);
                if (victimEntity instanceof EntityLivingBase) {
                    // The sound plays through the local player field_71439_g rather than through
                    // victimEntity, with 0.5F and 2.0F as its float arguments.
                    if (REConfig.SoulMending.playSound)
                        Minecraft.func_71410_x().field_71439_g.func_184185_a(SoundEvents.field_187600_C, 0.5F, 2.0F);
                    if (REConfig.SoulMending.spawnParticle) {
                        // The base point is the func_174791_d vector shifted with func_72441_c by
                        // (0, field_70131_O / 2, 0).
                        Vec3d pos = victimEntity.func_174791_d().func_72441_c(0.0D, victimEntity.field_70131_O / 2.0F, 0.0D);
                        Random rand = ((EntityLivingBase) victimEntity).func_70681_au();

                        // Each axis gets 0.55 minus nextFloat() * 0.1, an offset in (0.45, 0.55].
                        // For example, a draw of 0.3 gives 0.55 - 0.03 = 0.52 past the base value.
                        double particleX = pos.field_72450_a + 0.55D - (double) (rand.nextFloat() * 0.1F);
                        double particleY = pos.field_72448_b + 0.55D - (double) (rand.nextFloat() * 0.1F);
                        double particleZ = pos.field_72449_c + 0.55D - (double) (rand.nextFloat() * 0.1F);
                        // Velocities are Gaussian draws scaled by 0.005. The empty int array fills
                        // the trailing varargs parameter.
                        victimEntity.field_70170_p.func_175688_a(EnumParticleTypes.END_ROD, particleX, particleY, particleZ, rand.nextGaussian() * 0.005D, rand.nextGaussian() * 0.005D, rand.nextGaussian() * 0.005D, new int[0]);
                    }
                }
            });
            return null;
        }
    }
}
