/*
 * Carries the side-independent setup run during the mod's load phases: pre-initialisation
 * registers the network messages and then the GUI handler, while the initialisation and
 * post-initialisation hooks do nothing here.
 */
package com.mivitec.radenchants.Proxy;

import com.mivitec.radenchants.Gui.REGuiHandler;
import com.mivitec.radenchants.Network.PacketHandler;
import com.mivitec.radenchants.RadEnchants;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class CommonProxy
{
    public void preInit(FMLPreInitializationEvent event)
    {
        PacketHandler.registerMessages();
        NetworkRegistry.INSTANCE.registerGuiHandler(RadEnchants.INSTANCE, new REGuiHandler());
    }

    /**
     * Left empty, so this phase performs no common setup.
     */
    public void init(FMLInitializationEvent event)
	{
    
    }

    public void postInit(FMLPostInitializationEvent event)
	{

    }
}
