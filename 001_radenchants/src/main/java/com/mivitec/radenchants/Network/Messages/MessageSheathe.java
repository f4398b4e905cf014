/*
 * Tells a client which inventory slot index a given player should hold. The handler finds the
 * player by entity id in the client player's world, writes bestSlot into that player's inventory
 * field_70461_c, and plays field_187725_r through func_184185_a. The three ints travel as
 * entityId, sheathedSlot, bestSlot, and fromBytes must read them back in that order.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageSheathe implements IMessage {
    int entityId;
    int sheathedSlot;
    int bestSlot;

    /**
     * The network layer instantiates this empty constructor before fromBytes fills the fields.
     */
    public MessageSheathe() {
    }

    public MessageSheathe(int entityId, int sheathedSlot, int bestSlot) {
        this.entityId = entityId;
        this.sheathedSlot = sheathedSlot;
        this.bestSlot = bestSlot;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        sheathedSlot = buf.readInt();
        bestSlot = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeInt(sheathedSlot);
        buf.writeInt(bestSlot);
    }

    public static class MessageHolder implements IMessageHandler<MessageSheathe, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(final MessageSheathe message, final MessageContext ctx) {
            // The lookup and the slot change happen inside the lambda given to func_152344_a.
            // Returning null sends no reply.
            Minecraft.func_71410_x().func_152344_a(() -> {
                final World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity playerEntity = world.func_73045_a(message.entityId);
                // An id that resolves to nothing, or to an entity that is not a player, is
                // ignored: no slot change and no sound.
                if (playerEntity instanceof EntityPlayer) {
                    final EntityPlayer player = (EntityPlayer) playerEntity;
                    InventoryPlayer inventory = player.field_71071_by;
                    // bestSlot is assigned without a range check here, so callers must send an
                    // index within the inventory's slot range.
                    inventory.field_70461_c = message.bestSlot;
                    player.func_184185_a(SoundEvents.field_187725_r, 1.0F, 1.5F);
                }
            });
            return null;
        }
    }
}
