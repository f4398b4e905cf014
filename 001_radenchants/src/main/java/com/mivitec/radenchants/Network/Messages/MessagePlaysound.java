/*
 * Server-to-client message that makes the receiving client play one of three fixed sounds at a
 * living entity. It carries an entity id and an int sound code, both written as ints. The handler
 * finds the entity in the local player's world and, if it is living, chooses a sound event, a
 * volume and a pitch range from the code. Each sound plays at the entity's position and in the
 * entity's own category from func_184176_by. Any code other than 1, 2 or 3 plays nothing.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessagePlaysound implements IMessage
{
    int entityId;
    /**
     * Selector for the switch below: 1, 2 or 3 choose a sound, and any other value, 0 included, is
     * silent.
     */
    int sound;

    public MessagePlaysound() {}

    public MessagePlaysound(int entityId, int sound)
    {
        this.entityId = entityId;
        this.sound = sound;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        this.entityId = buf.readInt();
        this.sound = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(this.entityId);
        buf.writeInt(this.sound);
    }

    public static class MessageHolder implements IMessageHandler<MessagePlaysound, IMessage> {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(MessagePlaysound message, MessageContext ctx)
        {
            Minecraft.func_71410_x().func_152344_a(() ->
            {
                // Client side
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity victimEntity = world.func_73045_a(message.entityId);
                if (victimEntity instanceof EntityLivingBase)
                {
                    // In each case the entity is passed as the first argument only when it is a
                    // player, and null otherwise. The pitch adds a random nextFloat() * 0.4 from
                    // the world's random to a base value.
                    switch(message.sound)
                    {
                        case 1:
                            // Volume 0.8 and pitch in [0.8, 1.2); a random value of 0.5 gives 0.8
                            // + 0.2 = 1.0.
                            victimEntity.field_70170_p.func_184148_a((victimEntity instanceof EntityPlayer ? (EntityPlayer)victimEntity : null), victimEntity.field_70165_t, victimEntity.field_70163_u, victimEntity.field_70161_v, SoundEvents.field_187769_eM, victimEntity.func_184176_by(), 0.8F, 0.8F + victimEntity.field_70170_p.field_73012_v.nextFloat() * 0.4F);
                            break;
                        case 2:
                            // Same pitch range as case 1, [0.8, 1.2), but at full volume 1.0.
                            victimEntity.field_70170_p.func_184148_a((victimEntity instanceof EntityPlayer ? (EntityPlayer)victimEntity : null), victimEntity.field_70165_t, victimEntity.field_70163_u, victimEntity.field_70161_v, SoundEvents.field_187767_eL, victimEntity.func_184176_by(), 1.0F, 0.8F + victimEntity.field_70170_p.field_73012_v.nextFloat() * 0.4F);
                            break;
                        case 3:
                            // Pitch starts at 1.0, so it lies in [1.0, 1.4); a random value of 0.5
                            // gives 1.2.
                            victimEntity.field_70170_p.func_184148_a((victimEntity instanceof EntityPlayer ? (EntityPlayer)victimEntity : null), victimEntity.field_70165_t, victimEntity.field_70163_u, victimEntity.field_70161_v, SoundEvents.field_187718_dS, victimEntity.func_184176_by(), 1.0F, 1.0F + victimEntity.field_70170_p.field_73012_v.nextFloat() * 0.4F);
                            break;
                        // Unknown codes do nothing, so any new code needs its own case here and a
                        // matching sender.
                        default:
                            break;
                    }
                }
            });
            return null;
        }
    }
}
