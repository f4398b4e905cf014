// Stand-in for Minecraft: the client, a singleton holding the local player (null until a world is joined) and
// the options.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player, or null. */
    public LocalPlayer f_91074_;
    /** The options. */
    public final Options f_91066_ = new Options();

    /** The instance. */
    public static Minecraft m_91087_()
    {
        return INSTANCE;
    }
}
