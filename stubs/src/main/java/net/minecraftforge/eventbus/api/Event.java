// Stand-in for Forge's event bus: the base of every event.
package net.minecraftforge.eventbus.api;

/**
 * Unlike Forge's Event, this stub has no result value.
 */
public class Event
{
    private boolean canceled;

    public boolean isCancelable()
    {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled()
    {
        return canceled;
    }

    public void setCanceled(boolean cancel)
    {
        if (!isCancelable())
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }
}
