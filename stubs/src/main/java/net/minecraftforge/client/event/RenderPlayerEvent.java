// Stand-in for Forge: posted around the rendering of a player; Pre is cancelable (the player is not rendered),
// Post is not.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderPlayerEvent extends Event
{
    private final Player player;
    private final float partialTick;

    protected RenderPlayerEvent(Player player, float partialTick)
    {
        this.player = player;
        this.partialTick = partialTick;
    }

    public Player getEntity()
    {
        return player;
    }

    public float getPartialTick()
    {
        return partialTick;
    }

    @Cancelable
    public static class Pre extends RenderPlayerEvent
    {
        public Pre(Player player, float partialTick)
        {
            super(player, partialTick);
        }
    }

    public static class Post extends RenderPlayerEvent
    {
        public Post(Player player, float partialTick)
        {
            super(player, partialTick);
        }
    }
}
