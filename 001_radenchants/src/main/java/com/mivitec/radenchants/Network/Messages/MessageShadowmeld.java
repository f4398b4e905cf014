/*
 * Carries a player's entity id, a flag and two tick counts to a client. There the handler finds
 * that player in the client player's world, stores the flag under the shadowmeld key of its
 * RadEnchants compound, and then either applies up to two effects or removes one. fromBytes and
 * toBytes must keep the same wire order: an int, a boolean, then two ints.
 */
package com.mivitec.radenchants.Network.Messages;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageShadowmeld implements IMessage {
    /**
     * These fields are package-private, so the handler's lambda reads them straight off the
     * decoded message.
     */
    int entityId;
    boolean add;
    int invis;
    int speed;

    /**
     * The network layer builds an empty instance with this no-argument constructor before
     * fromBytes fills it.
     */
    public MessageShadowmeld() {
    }

    public MessageShadowmeld(int entityId, boolean add, int invis, int speed) {
        this.entityId = entityId;
        this.add = add;
        this.invis = invis;
        this.speed = speed;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        add = buf.readBoolean();
        invis = buf.readInt();
        speed = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(add);
        buf.writeInt(invis);
        buf.writeInt(speed);
    }

    public static class MessageHolder implements IMessageHandler<MessageShadowmeld, IMessage> {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(final MessageShadowmeld message, final MessageContext ctx) {
            // All work runs inside the lambda handed to func_152344_a. onMessage itself returns
            // null, so no reply message is sent.
            Minecraft.func_71410_x().func_152344_a(() -> {
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                if (world.func_73045_a(message.entityId) instanceof EntityPlayer) {
                    EntityPlayer player = (EntityPlayer) world.func_73045_a(message.entityId);
                    assert player != null;
                    // The RadEnchants compound is created on first use, so the lookup on the next
                    // step has a compound to write the flag into.
                    if (!player.getEntityData().func_74764_b("RadEnchants")) {
                        player.getEntityData().func_74782_a("RadEnchants", new NBTTagCompound());
                    }

                    player.getEntityData().func_74775_l("RadEnchants").func_74757_a("shadowmeld", message.add);

                    if (message.add) {
                        // A zero or negative count skips that effect. Each effect is built with
                        // amplifier 0 and both trailing boolean flags false.
                        if (message.invis > 0) {
                            player.func_70690_d(new PotionEffect(MobEffects.field_76441_p, message.invis, 0, false, false));
                        }
                        if (message.speed > 0) {
                            player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, message.speed, 0, false, false));
                        }
                    } else {
                        // On removal only the field_76441_p effect is touched, and
                        // func_82142_c(false) runs only when that effect was present. The
                        // field_76424_c effect from the add branch is not removed here.
                        PotionEffect effect = player.func_70660_b(MobEffects.field_76441_p);
                        if (effect != null) {
                            player.func_184596_c(MobEffects.field_76441_p);
                            player.func_82142_c(false);
                        }
                    }
                }
            });
            return null;
        }
    }
}
