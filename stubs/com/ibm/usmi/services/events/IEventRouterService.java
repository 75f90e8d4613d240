// Stand-in for the host's event service: routes published events to registered listeners.
package com.ibm.usmi.services.events;

public interface IEventRouterService {
    void addListener(IEventListener listener);

    void removeListener(IEventListener listener);

    void publish(IEvent event);
}
