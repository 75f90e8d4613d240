// Stand-in for the host's management server: a component whose properties the host sets.
package com.ibm.usmi.services.manageablecomponent;

import com.ibm.sysmgmt.resource.collection.Property;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ManageableComponent implements IManageableComponent {
    private final String guid;
    private final Map<String, String> properties = new ConcurrentHashMap<String, String>();

    public ManageableComponent(String guid) {
        this.guid = guid;
    }

    public String getGUID() {
        return guid;
    }

    public Property getProperty(String name, Locale locale) {
        String value = properties.get(name);
        return value == null ? null : new Property(name, value, value);
    }

    public void setProperty(String name, String value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    public String toString() {
        return guid;
    }
}
