// Stand-in for Forge: posted around the rendering of each GUI overlay; Pre is cancelable (the overlay is not
// rendered).
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event
{
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(NamedGuiOverlay overlay)
    {
        this.overlay = overlay;
    }

    public NamedGuiOverlay getOverlay()
    {
        return overlay;
    }

    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent
    {
        public Pre(NamedGuiOverlay overlay)
        {
            super(overlay);
        }
    }

    public static class Post extends RenderGuiOverlayEvent
    {
        public Post(NamedGuiOverlay overlay)
        {
            super(overlay);
        }
    }
}
