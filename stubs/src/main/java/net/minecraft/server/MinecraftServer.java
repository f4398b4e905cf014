// Stand-in for Minecraft: the (integrated) server: its levels, its tick (TickEvent.ServerTickEvent START, each
// level's tick, END) and level unloading (LevelEvent.Unload).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;

public class MinecraftServer
{
    private final List<ServerLevel> levels = new ArrayList<>();

    public MinecraftServer()
    {
        levels.add(new ServerLevel());
    }

    /** Adds another level. */
    public ServerLevel addLevel()
    {
        final ServerLevel level = new ServerLevel(levels.size());
        levels.add(level);
        return level;
    }

    public void tickServer()
    {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerLevel level : List.copyOf(levels))
            level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Posts LevelEvent.Unload for the level and drops it. */
    public void unloadLevel(ServerLevel level)
    {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload());
        levels.remove(level);
    }

    /** Unloads every level. */
    public void stopServer()
    {
        for (ServerLevel level : List.copyOf(levels))
            unloadLevel(level);
    }
}
