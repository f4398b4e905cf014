// Stand-in for Forge: the events about a level.
package net.minecraftforge.event.level;

import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event
{
    /** A level is unloaded. */
    public static class Unload extends LevelEvent
    {
        public Unload()
        {
        }
    }
}
