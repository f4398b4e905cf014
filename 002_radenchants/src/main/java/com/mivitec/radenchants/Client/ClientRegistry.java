/*
 * Creates the mod's four client-side key bindings under one shared category and registers them
 * with Forge. Each binding is kept in a public static field so other code can read it.
 */
package com.mivitec.radenchants.Client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientRegistry
{
    /**
     * Each of these fields stays null until init runs, so nothing should read them before client
     * setup.
     */
    public static KeyBinding KEY_ACCESS_ENDER_CHEST;
    public static KeyBinding KEY_GALLOP;
    public static KeyBinding KEY_SOCKETS_SHOW;
    public static KeyBinding KEY_SOCKETS_INFO;

    /**
     * Called once from the mod's client setup listener. Each call builds new binding objects, so
     * calling it again would register a second set.
     */
    public static void init() {
        KEY_ACCESS_ENDER_CHEST = new KeyBinding("key.radenchants.access_ender_chest", -1, "key.radenchants:category.title");
        KEY_GALLOP = new KeyBinding("key.radenchants.gallop", -1, "key.radenchants:category.title");
        KEY_SOCKETS_SHOW = new KeyBinding("key.radenchants.sockets_show", 340, "key.radenchants:category.title");
        KEY_SOCKETS_INFO = new KeyBinding("key.radenchants.sockets_info", 342, "key.radenchants:category.title");

        net.minecraftforge.fml.client.registry.ClientRegistry.registerKeyBinding(KEY_ACCESS_ENDER_CHEST);
        net.minecraftforge.fml.client.registry.ClientRegistry.registerKeyBinding(KEY_GALLOP);
        net.minecraftforge.fml.client.registry.ClientRegistry.registerKeyBinding(KEY_SOCKETS_SHOW);
        net.minecraftforge.fml.client.registry.ClientRegistry.registerKeyBinding(KEY_SOCKETS_INFO);
    }
}
