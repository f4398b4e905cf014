/*
 * Serves as the mod's entry point. Construction registers the config, the Forge-bus event handlers
 * (with PMMOEvents only when pmmo is loaded) and the mod-bus listeners and registries. Common
 * setup then registers network messages, and client setup creates the key bindings.
 */
package com.mivitec.radenchants;

import com.mivitec.radenchants.Client.ClientRegistry;
import com.mivitec.radenchants.Events.EventHandler;
import com.mivitec.radenchants.Events.ModEvents;
import com.mivitec.radenchants.Events.PMMOEvents;
import com.mivitec.radenchants.Network.NetworkHandler;
import com.mivitec.radenchants.Potions.REPotions;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("radenchants")
public class RadEnchants
{
    public static final String MODID = "radenchants";

    public RadEnchants() {
        REConfig.register();

        MinecraftForge.EVENT_BUS.register(EventHandler.class);
        // PMMOEvents is registered only when a mod with id "pmmo" is present.
        if (ModList.get().isLoaded("pmmo")) {
            MinecraftForge.EVENT_BUS.register(PMMOEvents.class);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::onSetup);
        modBus.addListener(this::onClientSetup);
        // Attribute modification is posted on the mod bus, which ModEvents is not subscribed to.
        modBus.addListener(ModEvents::onEntityConstruction);

        // Registering these deferred registers on the mod bus lets their entries be added during
        // registry events.
        REPotions.POTIONS.register(modBus);
        REPotions.ATTRIBUTES.register(modBus);

        // Registers this instance on the Forge bus, as well as the static EventHandler class.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void onSetup(final FMLCommonSetupEvent event) {
        NetworkHandler.registerMessages();
    }

    /**
     * Runs only on the client, where ClientRegistry.init creates and registers the key bindings.
     */
    private void onClientSetup(final FMLClientSetupEvent event) {
        ClientRegistry.init();
    }
}
