// Stand-in for Forge: helpers that post events.
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;

public class ForgeEventFactory
{
    /** Posts PlayerDestroyItemEvent: the item (a copy from before) broke in the player's hand. */
    public static void onPlayerDestroyItem(Player player, ItemStack stack, @Nullable InteractionHand hand)
    {
        MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(player, hand));
    }
}
