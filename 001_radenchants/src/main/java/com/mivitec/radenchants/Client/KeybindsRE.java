/*
 * Creates five in-game key bindings in one shared controls category and registers them with the
 * client. The public static fields stay null until init runs, so other code must read them only
 * after client setup has called it.
 */
package com.mivitec.radenchants.Client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class KeybindsRE {
    public static KeyBinding KEY_ACCESS_ENDER_CHEST;
    public static KeyBinding KEY_ACCESS_POCKET;
    public static KeyBinding KEY_GALLOP;
    public static KeyBinding KEY_SOCKETS_SHOW;
    public static KeyBinding KEY_SOCKETS_INFO;

    public static void init() {
        String title = "key.radenchants:category.title";
        // A key code of 0 leaves these first three bindings with no default key, so players assign
        // them themselves; IN_GAME limits conflict checks to bindings active during play.
        KEY_ACCESS_ENDER_CHEST = new KeyBinding("key.radenchants.access_ender_chest", KeyConflictContext.IN_GAME, 0, title);
        KEY_ACCESS_POCKET = new KeyBinding("key.radenchants.access_pocket", KeyConflictContext.IN_GAME, 0, title);
        KEY_GALLOP = new KeyBinding("key.radenchants.gallop", KeyConflictContext.IN_GAME, 0, title);
        KEY_SOCKETS_SHOW = new KeyBinding("key.radenchants.sockets_show", KeyConflictContext.IN_GAME, 42, title);
        KEY_SOCKETS_INFO = new KeyBinding("key.radenchants.sockets_info", KeyConflictContext.IN_GAME, 56, title);

        ClientRegistry.registerKeyBinding(KEY_ACCESS_ENDER_CHEST);
        ClientRegistry.registerKeyBinding(KEY_ACCESS_POCKET);
        ClientRegistry.registerKeyBinding(KEY_GALLOP);
        ClientRegistry.registerKeyBinding(KEY_SOCKETS_SHOW);
        ClientRegistry.registerKeyBinding(KEY_SOCKETS_INFO);
    }
}
