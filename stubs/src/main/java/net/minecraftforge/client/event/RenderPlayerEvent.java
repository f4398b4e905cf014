// Stand-in for Forge: posted around the rendering of a player; Pre is cancelable (the player is not rendered),
// Post is not.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderPlayerEvent extends Event
{
    private final Player player;

    protected RenderPlayerEvent(Player player)
    {
        this.player = player;
    }

    public Player getEntity()
    {
        return player;
    }

    @Cancelable
    public static class Pre extends RenderPlayerEvent
    {
        public Pre(Player player)
        {
            super(player);
        }
    }

    public static class Post extends RenderPlayerEvent
    {
        public Post(Player player)
        {
            super(player);
        }
    }
}
