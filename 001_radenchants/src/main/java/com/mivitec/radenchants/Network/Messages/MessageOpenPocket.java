/*
 * Client-to-server request with no payload that opens the mod's GUI with id 0 for the sender. The
 * server checks the sender's legs slot for a non-empty ItemArmor stack that carries
 * EnchantmentRegistryRE.POCKET_DIMENSION at a level above 0. Only then does it open the GUI at the
 * player's position and play a sound at pitch 1.5. Otherwise the request does nothing and no reply
 * is sent.
 */
package com.mivitec.radenchants.Network.Messages;

import com.mivitec.radenchants.RadEnchants;
import com.mivitec.radenchants.Registry.EnchantmentRegistryRE;

import io.netty.buffer.ByteBuf;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class MessageOpenPocket implements IMessage
{

    public MessageOpenPocket() {}

    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class MessageHolder implements IMessageHandler<MessageOpenPocket, IMessage> {

        @Override
        public IMessage onMessage(MessageOpenPocket message, MessageContext ctx)
        {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() ->
            {
                // Server side
                ItemStack stack = player.func_184582_a(EntityEquipmentSlot.LEGS);
                // The checks run in this order, and the && stops at the first false one, so the
                // enchantment level is read only for a non-empty armor stack. A client without
                // such leggings cannot open the GUI by sending this message.
                if (!stack.func_190926_b() && (stack.func_77973_b() instanceof ItemArmor) && EnchantmentHelper.func_77506_a(EnchantmentRegistryRE.POCKET_DIMENSION, stack) > 0)
                {
                    // The int casts truncate toward zero, so x = -3.7 becomes -3, not -4.
                    player.openGui(RadEnchants.INSTANCE, 0, player.field_70170_p, (int)player.field_70165_t, (int)player.field_70163_u, (int)player.field_70161_v);
                    player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187728_s, SoundCategory.PLAYERS, 1.0F, 1.5F);
                }
            });
            return null;
        }
    }
}
