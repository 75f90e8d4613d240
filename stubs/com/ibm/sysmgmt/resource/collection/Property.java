// Stand-in for the host's resource property: a named raw value and its display form.
package com.ibm.sysmgmt.resource.collection;

public class Property {
    private final String name;
    private final String value;
    private final String displayValue;

    public Property(String name, String value, String displayValue) {
        this.name = name;
        this.value = value;
        this.displayValue = displayValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
