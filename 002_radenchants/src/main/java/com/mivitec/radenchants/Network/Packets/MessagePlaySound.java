package com.mivitec.radenchants.Network.Packets;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessagePlaySound {
    //Important fields go here. They represent the payload.
    //Only use primitives here, possibly lists of primitives. DO NOT use any Minecraft classes (e.g. ItemStack)
    int entityId;
    int sound;

    public MessagePlaySound(PacketBuffer buf){
        //to synchronise them in the same order.
        this.entityId = buf.readInt();
        this.sound = buf.readInt();
    }

    public void toBytes(PacketBuffer buf){
        //Make sure the order of writing the fields is the same as reading them!!!
        buf.writeInt(this.entityId);
        buf.writeInt(this.sound);
    }

    public MessagePlaySound(int entityId0, int sound0) {
        this.entityId = entityId0;
        this.sound = sound0;
    }

    //This method is executed on the receiving side, in our case client side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
                if(Minecraft.func_71410_x().field_71439_g != null) {
                    World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                    Entity victimEntity = world.func_73045_a(entityId);
                    if(victimEntity instanceof LivingEntity){

                        switch(sound){
                            case 1:
                                victimEntity.field_70170_p.func_184148_a(Minecraft.func_71410_x().field_71439_g, victimEntity.func_226277_ct_(), victimEntity.func_226278_cu_(), victimEntity.func_226281_cx_(), SoundEvents.field_187769_eM, victimEntity.func_184176_by(), 0.8F, 0.8F + victimEntity.field_70170_p.field_73012_v.nextFloat() * 0.4F);
                                break;
                            case 2:
                                victimEntity.field_70170_p.func_184148_a(Minecraft.func_71410_x().field_71439_g, victimEntity.func_226277_ct_(), victimEntity.func_226278_cu_(), victimEntity.func_226281_cx_(), SoundEvents.field_187767_eL, victimEntity.func_184176_by(), 1.0F, 0.8F + victimEntity.field_70170_p.field_73012_v.nextFloat() * 0.4F);
                                break;
                            case 3:
                                victimEntity.field_70170_p.func_184148_a(Minecraft.func_71410_x().field_71439_g, victimEntity.func_226277_ct_(), victimEntity.func_226278_cu_(), victimEntity.func_226281_cx_(), SoundEvents.field_187718_dS, victimEntity.func_184176_by(), 1.0F, 1.0F + victimEntity.field_70170_p.field_73012_v.nextFloat() * 0.4F);
                                break;
                        }
                    }



                }
        });
        ctx.get().setPacketHandled(true);

    }
}
