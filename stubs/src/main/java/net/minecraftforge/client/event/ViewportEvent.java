// Stand-in for Forge: posted while the camera viewport is set up.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event
{
    /** Computes the field of view; listeners may change it. */
    public static class ComputeFov extends ViewportEvent
    {
        private double fov;

        public ComputeFov(double fov)
        {
            this.fov = fov;
        }

        public double getFOV()
        {
            return fov;
        }

        public void setFOV(double fov)
        {
            this.fov = fov;
        }
    }
}
