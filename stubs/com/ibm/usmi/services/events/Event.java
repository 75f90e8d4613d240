// Stand-in for the host's event service: an event built by its publisher.
package com.ibm.usmi.services.events;

import java.util.List;

public class Event implements IEvent {
    private final String componentType;
    private final String[] componentCategory;
    private final String conditionType;
    private final String conditionValue;
    private final List<String> variables;

    public Event(String componentType, String[] componentCategory, String conditionType, String conditionValue,
            List<String> variables) {
        this.componentType = componentType;
        this.componentCategory = componentCategory;
        this.conditionType = conditionType;
        this.conditionValue = conditionValue;
        this.variables = variables;
    }

    public String getComponentType() {
        return componentType;
    }

    public String[] getComponentCategory() {
        return componentCategory;
    }

    public String getConditionType() {
        return conditionType;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public List getTextSubstitutionVariables() {
        return variables;
    }
}
