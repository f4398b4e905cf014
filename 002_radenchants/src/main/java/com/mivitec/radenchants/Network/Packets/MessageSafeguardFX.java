package com.mivitec.radenchants.Network.Packets;

import com.mivitec.radenchants.REConfig;

import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageSafeguardFX {
    //Important fields go here. They represent the payload.
    //Only use primitives here, possibly lists of primitives. DO NOT use any Minecraft classes (e.g. ItemStack)
    public int entityId;

    public MessageSafeguardFX(PacketBuffer buf){
        //to synchronise them in the same order.
        this.entityId = buf.readInt();
    }

    public void toBytes(PacketBuffer buf){
        //Make sure the order of writing the fields is the same as reading them!!!
        buf.writeInt(this.entityId);
    }

    public MessageSafeguardFX(int entityId0) {
        this.entityId = entityId0;
    }

    //This method is executed on the receiving side, in our case client side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
                ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
                LivingEntity entity = (LivingEntity)player.func_130014_f_().func_73045_a(entityId);
                if(entity != null){
                    if(REConfig.particleSafeguard.get()){
                        Random rand = entity.func_70681_au();
                        float particleRange = 1.0F;
                        Vector3d origin = entity.func_213303_ch();
                        Vector3d pos = origin.func_72441_c(
                                rand.nextDouble() * particleRange * (rand.nextInt(2) == 0? -1 : 1),
                                entity.func_213302_cg(),
                                rand.nextDouble() * particleRange * (rand.nextInt(2) == 0? -1 : 1)
                        );
                        entity.field_70170_p.func_195594_a(ParticleTypes.field_197613_f, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 0.D, 0.D, 0.D);
                    }
                    if(REConfig.soundSafeguard.get()){
                        entity.func_184185_a(SoundEvents.field_187604_bf, 0.75F, 2.F);

                    }

                }

        });
        ctx.get().setPacketHandled(true);

    }
}
