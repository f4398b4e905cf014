// Stand-in for Forge: a player wakes up. Both flags false is the natural wake in the morning.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent
{
    private final boolean wakeImmediately;
    private final boolean updateLevel;

    public PlayerWakeUpEvent(Player player, boolean wakeImmediately, boolean updateLevel)
    {
        super(player);
        this.wakeImmediately = wakeImmediately;
        this.updateLevel = updateLevel;
    }

    /** Woken before the night ended. */
    public boolean wakeImmediately()
    {
        return wakeImmediately;
    }

    /** The wake updates the level's sleeping players. */
    public boolean updateLevel()
    {
        return updateLevel;
    }
}
