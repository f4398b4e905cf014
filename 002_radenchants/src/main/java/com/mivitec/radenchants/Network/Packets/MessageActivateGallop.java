package com.mivitec.radenchants.Network.Packets;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageActivateGallop {
    //Important fields go here. They represent the payload.
    //Only use primitives here, possibly lists of primitives. DO NOT use any Minecraft classes (e.g. ItemStack)
    public int entityId;

    public MessageActivateGallop(PacketBuffer buf){
        //to synchronise them in the same order.
        this.entityId = buf.readInt();
    }

    public void toBytes(PacketBuffer buf){
        //Make sure the order of writing the fields is the same as reading them!!!
        buf.writeInt(this.entityId);
    }

    public MessageActivateGallop(int entityId0) {
        this.entityId = entityId0;
    }

    //This method is executed on the receiving side, in our case server side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            Entity mount = player.field_70170_p.func_73045_a(entityId);
            if(mount instanceof LivingEntity) {

                if(!mount.getPersistentData().func_74764_b("RadEnchants")){
                    mount.getPersistentData().func_218657_a("RadEnchants", new CompoundNBT());
                }

                boolean activate = false;
                if(mount.getPersistentData().func_74775_l("RadEnchants").func_74764_b("gallop.cooldown")) {
                    if (mount.getPersistentData().func_74775_l("RadEnchants").func_74762_e("gallop.cooldown") == 0) {
                        activate = true;
                    }
                } else {
                    activate = true;
                }

                if (activate){
                    mount.getPersistentData().func_74775_l("RadEnchants").func_74768_a("gallop.duration", -2);
                }
            }

        });
        ctx.get().setPacketHandled(true);

    }
}
