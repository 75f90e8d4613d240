// Stand-in for the host's event service: a type of event a publisher announces.
package com.ibm.usmi.services.events;

public interface IEventType {
}
