/*
 * Creates the mod's single network channel, "radenchants", and registers 14 message types on it
 * with numeric discriminators. Discriminators come from a counter in registration order, so client
 * and server only agree on which number means which class if registerMessages runs with the same
 * sequence on both. The first nine are Side.CLIENT, meaning their handlers run on the client for
 * packets the server sends. The last five are Side.SERVER and handle requests the client sends.
 */
package com.mivitec.radenchants.Network;

import com.mivitec.radenchants.Network.Messages.MessageActivateGallop;
import com.mivitec.radenchants.Network.Messages.MessageCustomAttack;
import com.mivitec.radenchants.Network.Messages.MessageEarplugsCommand;
import com.mivitec.radenchants.Network.Messages.MessageExplosionParticleFX;
import com.mivitec.radenchants.Network.Messages.MessageOpenEnderChest;
import com.mivitec.radenchants.Network.Messages.MessageOpenPocket;
import com.mivitec.radenchants.Network.Messages.MessagePlayerLookAt;
import com.mivitec.radenchants.Network.Messages.MessagePlaysound;
import com.mivitec.radenchants.Network.Messages.MessageSafeguardFX;
import com.mivitec.radenchants.Network.Messages.MessageShadowmeld;
import com.mivitec.radenchants.Network.Messages.MessageSheathe;
import com.mivitec.radenchants.Network.Messages.MessageShieldRecoil;
import com.mivitec.radenchants.Network.Messages.MessageSoulMendingFX;
import com.mivitec.radenchants.Network.Messages.MessageWake;
import com.mivitec.radenchants.Utils.LogHelper;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class PacketHandler
{
    /**
     * Created when the class is first loaded and shared through this static field by every code
     * path that sends a message.
     */
    public static SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("radenchants");
    /**
     * Next discriminator to hand out; it starts at 0 and each registration takes the current
     * value, then increments it. After one call to registerMessages it stands at 14, so another
     * call would continue at 14 rather than reuse 0–13.
     */
    private static int id = 0;

    public static void registerMessages()
    {
        //Server's messages
        LogHelper.info("Registering Server's Messages");
        // The client-handled group takes discriminators 0–8 in the order listed, from
        // MessageSoulMendingFX at 0 to MessageShadowmeld at 8.
        INSTANCE.registerMessage(MessageSoulMendingFX.MessageHolder.class, MessageSoulMendingFX.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageSafeguardFX.MessageHolder.class, MessageSafeguardFX.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageSheathe.MessageHolder.class, MessageSheathe.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessagePlaysound.MessageHolder.class, MessagePlaysound.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageShieldRecoil.MessageHolder.class, MessageShieldRecoil.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessagePlayerLookAt.MessageHolder.class, MessagePlayerLookAt.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageExplosionParticleFX.MessageHolder.class, MessageExplosionParticleFX.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageEarplugsCommand.MessageHolder.class, MessageEarplugsCommand.class, id++, Side.CLIENT);
        INSTANCE.registerMessage(MessageShadowmeld.MessageHolder.class, MessageShadowmeld.class, id++, Side.CLIENT);

        //Client's messages
        LogHelper.info("Registering Client's Messages");
        // The server-handled group takes 9–13: OpenEnderChest 9, OpenPocket 10, Wake 11,
        // ActivateGallop 12, CustomAttack 13. Inserting a line anywhere above shifts every id
        // after it, so both sides must register the same list.
        INSTANCE.registerMessage(MessageOpenEnderChest.MessageHolder.class, MessageOpenEnderChest.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageOpenPocket.MessageHolder.class, MessageOpenPocket.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageWake.MessageHolder.class, MessageWake.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageActivateGallop.MessageHolder.class, MessageActivateGallop.class, id++, Side.SERVER);
        INSTANCE.registerMessage(MessageCustomAttack.MessageHolder.class, MessageCustomAttack.class, id++, Side.SERVER);
    }
}
