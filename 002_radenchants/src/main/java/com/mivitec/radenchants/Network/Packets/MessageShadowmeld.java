/*
 * Server-to-client packet that mirrors a player's shadowmeld state on the client. It carries an
 * add flag and two effect durations. The handler stores the flag under the player's RadEnchants
 * data. When add is true it applies up to two effects; when add is false it removes one effect.
 */
package com.mivitec.radenchants.Network.Packets;

import com.mivitec.radenchants.Utils.LogHelper;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageShadowmeld {
    //Important fields go here. They represent the payload.
    //Only use primitives here, possibly lists of primitives. DO NOT use any Minecraft classes (e.g. ItemStack)
    int entityId;
    /**
     * True to start the state, false to end it. The flag is stored on the client player either
     * way.
     */
    boolean add;
    /**
     * Durations in ticks for the two effects; a value of zero or less skips that effect.
     */
    int invis;
    int speed;

    /**
     * Reads the fields in the order toBytes writes them: int, boolean, int, int.
     */
    public MessageShadowmeld(PacketBuffer buf){
        //to synchronise them in the same order.
        this.entityId = buf.readInt();
        this.add = buf.readBoolean();
        this.invis = buf.readInt();
        this.speed = buf.readInt();
    }

    public void toBytes(PacketBuffer buf){
        //Make sure the order of writing the fields is the right one.
        buf.writeInt(this.entityId);
        buf.writeBoolean(this.add);
        buf.writeInt(this.invis);
        buf.writeInt(this.speed);
    }

    public MessageShadowmeld(int entityId0, boolean add0, int invis0, int speed0) {
        this.entityId = entityId0;
        this.add = add0;
        this.invis = invis0;
        this.speed = speed0;
    }

    //This method is executed on the receiving side, in our case client side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {

            // Logs every packet received, including removals.
            LogHelper.info("MessageShadowmeld: " + entityId + " / " + add + " / " + invis + " / " + speed);


            if(Minecraft.func_71410_x().field_71439_g != null) {
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                // The entity is looked up twice; a missing or non-player entity skips all the
                // work.
                if(world.func_73045_a(entityId) instanceof PlayerEntity) {
                    PlayerEntity player = (PlayerEntity)world.func_73045_a(entityId);
                    assert player != null;
                    // Creates the RadEnchants compound if needed, so the flag write below always
                    // has a parent.
                    if(!player.getPersistentData().func_74764_b("RadEnchants")){
                        player.getPersistentData().func_218657_a("RadEnchants", new CompoundNBT());
                    }
                    player.getPersistentData().func_74775_l("RadEnchants").func_74757_a("shadowmeld", add);
                    if(this.add){

                        // With invis 0 and speed 100, only the second effect is applied, for 100
                        // ticks. Both use amplifier 0, are not ambient, show no particles and show
                        // an icon.
                        if(this.invis > 0){
                            player.func_195064_c(new EffectInstance(Effects.field_76441_p, this.invis, 0, false, false, true));
                        }
                        if(this.speed > 0){
                            player.func_195064_c(new EffectInstance(Effects.field_76424_c, this.speed, 0, false, false, true));
                        }
                    }else{
                        // Only the first effect is cleared on removal. func_82142_c(false) is
                        // called only when that effect was active; the second effect is left to
                        // expire.
                        EffectInstance effect = player.func_70660_b(Effects.field_76441_p);
                        if(effect != null) {
                            player.func_184596_c(Effects.field_76441_p);
                            player.func_82142_c(false);
                        }
                    }
                }
            }
        });
        // The packet is marked handled before the queued work runs.
        ctx.get().setPacketHandled(true);

    }
}
