package com.mivitec.radenchants.Network.Packets;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessagePlayerLookAt {
    //Important fields go here. They represent the payload.
    //Only use primitives here, possibly lists of primitives. DO NOT use any Minecraft classes (e.g. ItemStack)
    public int entityId;
    float pitch;
    float yaw;

    public MessagePlayerLookAt(PacketBuffer buf){
        //to synchronise them in the same order.
        this.entityId = buf.readInt();
        this.pitch = buf.readFloat();
        this.yaw = buf.readFloat();
    }

    public void toBytes(PacketBuffer buf){
        //Make sure the order of writing the fields is the same as reading them!!!
        buf.writeInt(this.entityId);
        buf.writeFloat(pitch);
        buf.writeFloat(yaw);
    }

    public MessagePlayerLookAt(int entityId0, float pitch0, float yaw0) {
        this.entityId = entityId0;
        this.pitch = pitch0;
        this.yaw = yaw0;
    }

    //This method is executed on the receiving side, in our case client side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if(Minecraft.func_71410_x().field_71439_g != null){
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity victimEntity = world.func_73045_a(entityId);
                if(victimEntity instanceof LivingEntity){
                    victimEntity.field_70125_A = pitch;
                    victimEntity.field_70177_z = yaw;
                }
            }

        });
        ctx.get().setPacketHandled(true);

    }
}
