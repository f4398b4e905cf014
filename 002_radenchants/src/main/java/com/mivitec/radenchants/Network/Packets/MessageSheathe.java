package com.mivitec.radenchants.Network.Packets;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageSheathe {
    //Important fields go here. They represent the payload.
    //Only use primitives here, possibly lists of primitives. DO NOT use any Minecraft classes (e.g. ItemStack)
    public int entityId;
    int sheathedSlot;
    int bestSlot;

    public MessageSheathe(PacketBuffer buf){
        //to synchronise them in the same order.
        this.entityId = buf.readInt();
        this.sheathedSlot = buf.readInt();
        this.bestSlot =buf.readInt();
    }

    public void toBytes(PacketBuffer buf){
        //Make sure the order of writing the fields is the same as reading them!!!
        buf.writeInt(this.entityId);
        buf.writeInt(this.sheathedSlot);
        buf.writeInt(this.bestSlot);
    }

    public MessageSheathe(int entityId0, int sheathedSlot0, int bestSlot0) {
        this.entityId = entityId0;
        this.sheathedSlot = sheathedSlot0;
        this.bestSlot = bestSlot0;
    }

    //This method is executed on the receiving side, in our case client side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if(Minecraft.func_71410_x().field_71439_g != null) {
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity playerEntity = world.func_73045_a(entityId);
                if(playerEntity instanceof PlayerEntity){
                    PlayerEntity player = (PlayerEntity) playerEntity;
                    PlayerInventory inventory = player.field_71071_by;
                    inventory.field_70461_c = this.bestSlot;
                    player.func_184185_a(SoundEvents.field_187725_r, 1.F, 1.5F);

                }
            }
        });
        ctx.get().setPacketHandled(true);

    }
}
