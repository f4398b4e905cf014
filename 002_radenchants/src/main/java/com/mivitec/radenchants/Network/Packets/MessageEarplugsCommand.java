/*
 * Server-to-client packet that carries a player's entity id, a mode flag and a sound name. The
 * client looks up that player in its own world and passes the player's earplugs item, the sound
 * name and the mode to EventHandler.handleEarplugs.
 */
package com.mivitec.radenchants.Network.Packets;

import com.mivitec.radenchants.Events.EventHandler;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageEarplugsCommand {

    /**
     * Id of the player entity as known on the server. The client resolves it in its own world.
     */
    int entityId;
    boolean mode;
    String soundName;

    /**
     * Reads the int, the boolean and then the string, mirroring the order in which toBytes writes
     * them. Any change to one method must be matched in the other.
     */
    public MessageEarplugsCommand(PacketBuffer buf){
        this.entityId = buf.readInt();
        this.mode = buf.readBoolean();
        this.soundName = buf.func_218666_n();
    }

    public void toBytes(PacketBuffer buf){
        //Make sure the order of writing the fields is the right one.
        buf.writeInt(this.entityId);
        buf.writeBoolean(this.mode);
        buf.func_180714_a(this.soundName);
    }

    public MessageEarplugsCommand(int entityId0, boolean mode0, String soundName0) {
        this.entityId = entityId0;
        this.mode = mode0;
        this.soundName = soundName0;
    }

    //This method is executed on the receiving side, in our case client side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The queued work runs later on the client's main thread rather than on the network
        // thread.
        ctx.get().enqueueWork(() -> {

            // The client player is null when no world is loaded; the packet is then ignored.
            if(Minecraft.func_71410_x().field_71439_g != null) {
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity playerEntity = world.func_73045_a(entityId);
                // An id that resolves to nothing or to a non-player entity is silently dropped.
                if(playerEntity instanceof PlayerEntity){
                    ItemStack stack = EventHandler.getEarplugs((PlayerEntity)playerEntity);
                    EventHandler.handleEarplugs(soundName, stack, this.mode);

                }
            }
        });
        // The packet is marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);

    }
}
