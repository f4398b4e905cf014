// Stand-in for Forge: the anvil's inputs changed; canceled means no output at all.
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Listeners can set no output or cost here, unlike Forge, where they may supply both.
 */
@Cancelable
public class AnvilUpdateEvent extends Event
{
    private final ItemStack left;
    private final ItemStack right;
    @Nullable
    private final String name;
    @Nullable
    private final Player player;

    public AnvilUpdateEvent(ItemStack left, ItemStack right, @Nullable String name, @Nullable Player player)
    {
        this.left = left;
        this.right = right;
        this.name = name;
        this.player = player;
    }

    public ItemStack getLeft()
    {
        return left;
    }

    public ItemStack getRight()
    {
        return right;
    }

    @Nullable
    public String getName()
    {
        return name;
    }

    @Nullable
    public Player getPlayer()
    {
        return player;
    }
}
