// Заглушка Forge: шина событий.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private final List<Object> listeners = new ArrayList<>();

    public void register(Object listener) { listeners.add(listener); }

    public void unregister(Object listener) { listeners.remove(listener); }

    public boolean post(Event event) {
        // Calls every matching listener even after a cancel, unlike Forge, which skips listeners
        // not receiving canceled events.
        for (Object listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try { method.invoke(listener, event); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
                }
        return event.isCanceled();
    }
}
