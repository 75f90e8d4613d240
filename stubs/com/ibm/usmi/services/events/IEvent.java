// Stand-in for the host's event service: one published event.
package com.ibm.usmi.services.events;

import java.util.List;

public interface IEvent {
    String getComponentType();

    String[] getComponentCategory();

    String getConditionType();

    String getConditionValue();

    List getTextSubstitutionVariables();
}
