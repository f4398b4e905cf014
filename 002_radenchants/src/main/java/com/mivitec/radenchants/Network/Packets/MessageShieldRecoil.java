/*
 * Carries two entity ids and a float strength across the network channel and applies them on the
 * receiving client. The int, int, float order written by toBytes must match the order the
 * PacketBuffer constructor reads, or the values come back shifted. handle puts the entity lookup
 * and the func_233627_a_ call into queued work.
 */
package com.mivitec.radenchants.Network.Packets;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkEvent;

public class MessageShieldRecoil
{
    int entityId, attackerId;
    float knockbackStrength;

    public MessageShieldRecoil(PacketBuffer buf)
    {
        entityId = buf.readInt();
        attackerId = buf.readInt();
        knockbackStrength = buf.readFloat();
    }

    public void toBytes(PacketBuffer buf)
    {
        buf.writeInt(entityId);
        buf.writeInt(attackerId);
        buf.writeFloat(knockbackStrength);
    }

    public MessageShieldRecoil(int entityId, int attackerId, float knockbackStrength)
    {
        this.entityId = entityId;
        this.attackerId = attackerId;
        this.knockbackStrength = knockbackStrength;
    }

    public void handle(Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() ->
        {
            // The world is reached through field_71439_g, so nothing happens while it is null.
            if(Minecraft.func_71410_x().field_71439_g != null)
            {
                World world = Minecraft.func_71410_x().field_71439_g.field_70170_p;
                Entity victimEntity = world.func_73045_a(entityId);
                Entity attackerEntity = world.func_73045_a(attackerId);
                // A missing attacker or a victim that is not a LivingEntity drops the message
                // silently. Each direction argument is attacker minus victim on that getter:
                // attacker at 10 and victim at 7 gives 3.
                if(victimEntity instanceof LivingEntity && attackerEntity != null)
                {
                    ((LivingEntity)victimEntity).func_233627_a_(knockbackStrength, attackerEntity.func_226277_ct_() - victimEntity.func_226277_ct_(), attackerEntity.func_226281_cx_() - victimEntity.func_226281_cx_());
                }
            }
        });
        // This runs right after queuing, before the queued work itself has run.
        ctx.get().setPacketHandled(true);
    }
}
