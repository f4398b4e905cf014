// Stand-in for Forge: a player tries to sleep; a problem set as the result refuses the sleep.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent
{
    @Nullable
    private Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player)
    {
        super(player);
    }

    /** The problem set, or null to let the sleep go ahead. */
    @Nullable
    public Player.BedSleepingProblem getResultStatus()
    {
        return result;
    }

    public void setResult(@Nullable Player.BedSleepingProblem result)
    {
        this.result = result;
    }
}
