// Stand-in for Minecraft: the client's frame renderer, only its field of view computation (nothing is drawn).
package net.minecraft.client.renderer;

import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer
{
    /** The field of view set in the options, in degrees. */
    private static final double OPTIONS_FOV = 70.0;

    /** The field of view of a frame: the options' value, then as ViewportEvent.ComputeFov listeners set it. */
    public double getFov()
    {
        final ViewportEvent.ComputeFov event = new ViewportEvent.ComputeFov(OPTIONS_FOV);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getFOV();
    }
}
