/*
 * Empty client-to-server signal. The server plays a sound to the sender and opens a chest-style
 * container backed by the inventory that the sender's func_71005_bN returns. The container is
 * titled with the container.enderchest translation key.
 */
package com.mivitec.radenchants.Network.Packets;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.SimpleNamedContainerProvider;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageOpenEnderChest {

    /**
     * There is no payload, so the decoder and encoder have nothing to read or write.
     */
    public MessageOpenEnderChest(PacketBuffer buf){
    }

    public void toBytes(PacketBuffer buf){
    }

    public MessageOpenEnderChest() {
    }

    //This method is executed on the receiving side, in our case server side.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
                 // The player acted on is the packet's sender, not an id carried in the packet.
                 ServerPlayerEntity player = ctx.get().getSender();
                 player.func_213823_a(SoundEvents.field_187520_aJ, SoundCategory.PLAYERS, 1.0f, 1.0f);
                 // The lambda builds the container when the menu opens, using the window id and
                 // inventory it is given.
                 player.func_213829_a(new SimpleNamedContainerProvider((id, inventory, playerIn) -> {
                     return ChestContainer.func_216992_a(id, inventory, player.func_71005_bN());
                 }, new TranslationTextComponent("container.enderchest")));

        });
        ctx.get().setPacketHandled(true);

    }
}
