// Stand-in for Forge's event bus: delivers an event to the listeners of its type and of its parent
// types, by priority, skipping canceled events unless a listener asks for them. An object registered with no
// listener methods is refused.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus
{
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Event> action, Object owner)
    {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target)
    {
        // Registering the same target again adds its listeners a second time, so each post runs
        // them twice, unlike Forge, which ignores a repeat register.
        final boolean isClass = target instanceof Class<?>;
        final Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        boolean found = false;
        for (Method method : clazz.getMethods())
        {
            final SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass)
                continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            final Object receiver = isClass ? null : target;
            found = true;
            add(new Listener(subscribe.priority(), subscribe.receiveCanceled(), method.getParameterTypes()[0], event -> {
                try
                {
                    method.invoke(receiver, event);
                }
                catch (InvocationTargetException e)
                {
                    final Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException re)
                        throw re;
                    if (cause instanceof Error err)
                        throw err;
                    throw new RuntimeException(cause);
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }
            }, target));
        }
        if (!isClass && !found)
            throw new IllegalArgumentException(clazz + " has no @SubscribeEvent methods to register");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener)
    {
        add(new Listener(priority, receiveCanceled, eventType, e -> listener.accept((T) e), listener));
    }

    /** Removes everything a register(target) call added. */
    public synchronized void unregister(Object target)
    {
        listeners.removeIf(l -> l.owner() == target);
    }

    private synchronized void add(Listener listener)
    {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event)
    {
        final List<Listener> snapshot;
        synchronized (this)
        {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener listener : snapshot)
        {
            if (!listener.eventType().isInstance(event))
                continue;
            if (event.isCanceled() && !listener.receiveCanceled())
                continue;
            listener.action().accept(event);
        }
        return event.isCanceled();
    }
}
