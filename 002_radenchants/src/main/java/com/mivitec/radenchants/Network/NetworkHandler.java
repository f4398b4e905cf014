/*
 * Owns the mod's single SimpleChannel: it registers every packet type with a sequential id and
 * sends server-to-client packets. registerMessages has to run before any packet is sent or
 * received. Both sides must register the same classes in the same order, because that order fixes
 * the ids.
 */
package com.mivitec.radenchants.Network;

import com.mivitec.radenchants.Network.Packets.MessageActivateGallop;
import com.mivitec.radenchants.Network.Packets.MessageCustomAttack;
import com.mivitec.radenchants.Network.Packets.MessageEarplugsCommand;
import com.mivitec.radenchants.Network.Packets.MessageOpenEnderChest;
import com.mivitec.radenchants.Network.Packets.MessagePlaySound;
import com.mivitec.radenchants.Network.Packets.MessagePlayerLookAt;
import com.mivitec.radenchants.Network.Packets.MessageSafeguardFX;
import com.mivitec.radenchants.Network.Packets.MessageShadowmeld;
import com.mivitec.radenchants.Network.Packets.MessageSheathe;
import com.mivitec.radenchants.Network.Packets.MessageShieldRecoil;
import com.mivitec.radenchants.Network.Packets.MessageSoulMendingFX;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkHandler {

    /**
     * The advertised version is 1.0, but both predicates accept any string. A client and server
     * whose registrations differ can therefore still connect, and their ids would then not line
     * up.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("radenchants", "network"),
            () -> "1.0",
            s -> true, //Client accepted protocol versions
            s -> true //Server accepted protocol versions
    );
    /**
     * Shared counter, never reset. Each registration below takes the current value and increments
     * it, so registerMessages must run exactly once.
     */
    protected static int packetId = 0;

    public static void registerMessages() {
        // Arguments are the id, the message class, the encoder, the decoder (the buffer
        // constructor) and the handler. The eleven calls get ids 0 to 10 in order: this one gets 0
        // and MessageShadowmeld gets 10. Inserting a call in the middle shifts every later id.
        INSTANCE.registerMessage(packetId++,
                MessageSoulMendingFX.class,
                MessageSoulMendingFX::toBytes,
                MessageSoulMendingFX::new,
                MessageSoulMendingFX::handle
        ); //Copy pattern to add multiple messages

        INSTANCE.registerMessage(packetId++,
                MessageSafeguardFX.class,
                MessageSafeguardFX::toBytes,
                MessageSafeguardFX::new,
                MessageSafeguardFX::handle
        ); //Copy pattern to add multiple messages


        INSTANCE.registerMessage(packetId++,
                MessageSheathe.class,
                MessageSheathe::toBytes,
                MessageSheathe::new,
                MessageSheathe::handle
        ); //Copy pattern to add multiple messages

        INSTANCE.registerMessage(packetId++,
                MessagePlayerLookAt.class,
                MessagePlayerLookAt::toBytes,
                MessagePlayerLookAt::new,
                MessagePlayerLookAt::handle
        ); //Copy pattern to add multiple messages

        INSTANCE.registerMessage(packetId++,
                MessageShieldRecoil.class,
                MessageShieldRecoil::toBytes,
                MessageShieldRecoil::new,
                MessageShieldRecoil::handle
        ); //Copy pattern to add multiple messages

        INSTANCE.registerMessage(packetId++,
                MessagePlaySound.class,
                MessagePlaySound::toBytes,
                MessagePlaySound::new,
                MessagePlaySound::handle
        ); //Copy pattern to add multiple messages

        INSTANCE.registerMessage(packetId++,
                MessageOpenEnderChest.class,
                MessageOpenEnderChest::toBytes,
                MessageOpenEnderChest::new,
                MessageOpenEnderChest::handle
        ); //Copy pattern to add multiple messages

        // From here on the same pattern continues; ActivateGallop gets id 7, CustomAttack 8 and
        // EarplugsCommand 9.
        INSTANCE.registerMessage(packetId++,
                MessageActivateGallop.class,
                MessageActivateGallop::toBytes,
                MessageActivateGallop::new,
                MessageActivateGallop::handle
        );

        INSTANCE.registerMessage(packetId++,
                MessageCustomAttack.class,
                MessageCustomAttack::toBytes,
                MessageCustomAttack::new,
                MessageCustomAttack::handle
        );

        INSTANCE.registerMessage(packetId++,
                MessageEarplugsCommand.class,
                MessageEarplugsCommand::toBytes,
                MessageEarplugsCommand::new,
                MessageEarplugsCommand::handle
        );

        INSTANCE.registerMessage(packetId++,
                MessageShadowmeld.class,
                MessageShadowmeld::toBytes,
                MessageShadowmeld::new,
                MessageShadowmeld::handle
        );

    }
    /**
     * Server-side helper for sending one packet to one player. Callers can pass any player
     * reference without checking for a FakePlayer first.
     */
    public static void sendTo(Object packet, ServerPlayerEntity player){
        /*fake players can't handle packets normally because they can't get players'
        connection from FakePlayerFactory.*/
        if (!(player instanceof FakePlayer)) {
            // PLAY_TO_CLIENT makes the packet's handle method run on the receiving client. The
            // connection is read from the player's own fields.
            INSTANCE.sendTo(packet, player.field_71135_a.field_147371_a, NetworkDirection.PLAY_TO_CLIENT);

        }
    }
}
