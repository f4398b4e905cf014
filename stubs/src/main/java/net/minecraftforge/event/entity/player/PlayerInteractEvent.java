// Stand-in for Forge: a player uses a hand on a block or in the air; canceled stops the normal use, with the
// cancellation result as the outcome.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent
{
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand)
    {
        super(player);
        this.hand = hand;
    }

    public InteractionHand getHand()
    {
        return hand;
    }

    /** The stack in the hand used. */
    public ItemStack getItemStack()
    {
        return getEntity().getItemInHand(hand);
    }

    public InteractionResult getCancellationResult()
    {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result)
    {
        this.cancellationResult = result;
    }

    /** Right click on a block. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent
    {
        private final BlockHitResult hitVec;

        public RightClickBlock(Player player, InteractionHand hand, BlockHitResult hitVec)
        {
            super(player, hand);
            this.hitVec = hitVec;
        }

        public BlockHitResult getHitVec()
        {
            return hitVec;
        }
    }

    /** Right click with an item, not on a block. */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent
    {
        public RightClickItem(Player player, InteractionHand hand)
        {
            super(player, hand);
        }
    }
}
