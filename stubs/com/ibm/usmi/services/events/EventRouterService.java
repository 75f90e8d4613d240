// Stand-in for the host's event service: delivers each published event to every listener registered at that time.
package com.ibm.usmi.services.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventRouterService implements IEventRouterService {
    private final List<IEventListener> listeners = new CopyOnWriteArrayList<IEventListener>();

    public void addListener(IEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IEventListener listener) {
        listeners.remove(listener);
    }

    public void publish(IEvent event) {
        for (IEventListener listener : listeners) {
            listener.receiveEvent(event);
        }
    }
}
