/*
 * Carries one entity id from the server and, on the receiving client, shows an optional particle
 * and sound for that entity. Each effect has its own switch, REConfig.particleSoulMending or
 * REConfig.soundSoulMending. The switches are read inside handle, so a config change applies from
 * the next packet on. toBytes and the buffer constructor write and read the single int in the same
 * order.
 */
package com.mivitec.radenchants.Network.Packets;

import com.mivitec.radenchants.REConfig;

import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageSoulMendingFX
{
    public int entityId;
    public MessageSoulMendingFX(PacketBuffer buf)
    {
        entityId = buf.readInt();
    }

    public void toBytes(PacketBuffer buf)
    {
        buf.writeInt(entityId);
    }

    public MessageSoulMendingFX(int entityId)
    {
        this.entityId = entityId;
    }

    public void handle(Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() ->
        {
            // Sent by the server, so there is no sender: the effect is shown to the local player
            PlayerEntity player = Minecraft.func_71410_x().field_71439_g;

            Entity target = player.func_130014_f_().func_73045_a(entityId);

            // A missing entity or one that is not a LivingEntity skips both the particle and the
            // sound.
            if(target instanceof LivingEntity)
            {
                LivingEntity entity = (LivingEntity) target;
                if(REConfig.particleSoulMending.get())
                {
                    // Particle at the middle of the entity, slightly offset
                    Vector3d pos = entity.func_213303_ch().func_72441_c(0.0D, entity.func_213302_cg() / 2.0F, 0.0D);
                    Random rand = entity.func_70681_au();
                    // 0.55 minus rand.nextFloat() times 0.1 places each coordinate in (0.45, 0.55]
                    // above the base, e.g. 0.3 gives 0.55 - 0.03 = 0.52; the same is done for Y
                    // and Z.
                    double particleX = pos.field_72450_a + 0.55D - (double) (rand.nextFloat() * 0.1F);
                    double particleY = pos.field_72448_b + 0.55D - (double) (rand.nextFloat() * 0.1F);
                    double particleZ = pos.field_72449_c + 0.55D - (double) (rand.nextFloat() * 0.1F);
                    // Each velocity component is a Gaussian scaled by 0.005, so the particle
                    // barely drifts.
                    entity.field_70170_p.func_195594_a(ParticleTypes.field_197624_q, particleX, particleY, particleZ, rand.nextGaussian() * 0.005D, rand.nextGaussian() * 0.005D, rand.nextGaussian() * 0.005D);
                }

                if(REConfig.soundSoulMending.get())
                {
                    // sound played at the local player
                    player.func_184185_a(SoundEvents.field_187600_C, 0.5F, 2.0F);
                }

            }
        });
        // Marked handled at once, while the effect work is still queued.
        ctx.get().setPacketHandled(true);
    }
}
