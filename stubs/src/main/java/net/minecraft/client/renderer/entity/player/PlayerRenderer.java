// Stand-in for Minecraft: the renderer of players in the world (nothing is drawn; the render events are posted).
package net.minecraft.client.renderer.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer
{
    /**
     * Renders the player: posts RenderPlayerEvent.Pre; canceled means the player is not drawn, else it is drawn
     * and RenderPlayerEvent.Post is posted. True when drawn.
     */
    public boolean render(Player player, float partialTick)
    {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player)))
            return false;
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player));
        return true;
    }
}
