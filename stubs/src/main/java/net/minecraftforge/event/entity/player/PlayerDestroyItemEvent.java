// Stand-in for Forge: an item a player used broke.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps no broken stack, unlike Forge's getOriginal.
 */
public class PlayerDestroyItemEvent extends PlayerEvent
{
    @Nullable
    private final InteractionHand hand;

    public PlayerDestroyItemEvent(Player player, @Nullable InteractionHand hand)
    {
        super(player);
        this.hand = hand;
    }

    @Nullable
    public InteractionHand getHand()
    {
        return hand;
    }
}
