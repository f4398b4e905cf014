/*
 * Replays a knockback on a client from a victim id, an attacker id and a strength. The handler
 * looks both entities up in the client player's world. It then calls the victim's func_70653_a
 * with the victim itself as the entity argument, the strength, and the attacker-minus-victim
 * offsets on field_70165_t and field_70161_v. The wire layout is two ints then a float, matched by
 * fromBytes and toBytes.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageShieldRecoil implements IMessage {
    int entityId;
    int attackerId;
    float knockbackStrength;

    public MessageShieldRecoil() {
    }

    public MessageShieldRecoil(int entityId, int attackerId, float knockbackStrength) {
        this.entityId = entityId;
        this.attackerId = attackerId;
        this.knockbackStrength = knockbackStrength;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.entityId = buf.readInt();
        this.attackerId = buf.readInt();
        this.knockbackStrength = buf.readFloat();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeInt(attackerId);
        buf.writeFloat(knockbackStrength);
    }

    public static class MessageHolder implements IMessageHandler<MessageShieldRecoil, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(final MessageShieldRecoil message, final MessageContext ctx) {
            // The lookups and the knockback run inside the lambda handed to func_152344_a. A null
            // return means no reply is sent.
            Minecraft.func_71410_x().func_152344_a(() -> {
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity victimEntity = world.func_73045_a(message.entityId);
                Entity attackerEntity = world.func_73045_a(message.attackerId);
                // Both entities must be loaded on the client. A missing attacker, or a victim that
                // is not an EntityLivingBase, drops the message. For example, an attacker at 10, 4
                // and a victim at 7, 6 give offsets 3 and -2.
                if ((victimEntity instanceof EntityLivingBase) && attackerEntity != null) {
                    ((EntityLivingBase) victimEntity).func_70653_a(
                            victimEntity, message.knockbackStrength,
                            attackerEntity.field_70165_t - victimEntity.field_70165_t,
                            attackerEntity.field_70161_v - victimEntity.field_70161_v
                    );
                }
            });
            return null;
        }
    }
}
