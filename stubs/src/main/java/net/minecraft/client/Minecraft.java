// Stand-in for Minecraft: the client, a singleton holding the client level and its local player (both null until
// a world is joined), the options, and the renderers of the frame, the players and the GUI.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.level.Level;

public class Minecraft
{
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player, or null. */
    public LocalPlayer f_91074_;
    /** The options. */
    public final Options f_91066_ = new Options();
    /** The client level (client side), or null. */
    public Level level;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final PlayerRenderer playerRenderer = new PlayerRenderer();
    public final Gui gui = new Gui(this);

    /** The instance. */
    public static Minecraft m_91087_()
    {
        return INSTANCE;
    }

    /** Joins a new client level as its local player of that name; returns the player. */
    public LocalPlayer joinLevel(String playerName)
    {
        level = new Level(true);
        f_91074_ = new LocalPlayer(level, playerName);
        level.m_7967_(f_91074_);
        return f_91074_;
    }

    /** Leaves the client level: no level and no local player, as on the title screen. */
    public void leaveLevel()
    {
        level = null;
        f_91074_ = null;
    }
}
