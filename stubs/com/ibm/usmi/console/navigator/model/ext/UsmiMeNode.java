// Stand-in for the host console framework: a node for one managed element, with its name, access state and trust state.
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.sysmgmt.resource.collection.Property;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavLocale;
import com.ibm.usmi.console.navigator.model.NavNodeAdapter;
import com.ibm.usmi.console.navigator.model.NavNodeId;
import com.ibm.usmi.console.navigator.model.NavProperty;
import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UsmiMeNode extends NavNodeAdapter {
    private static final String[] PROPERTY_IDS = {"DisplayName", "AccessState", "TrustState"};

    private final IManageableElement element;
    private final Map<String, INavProperty> changed = new ConcurrentHashMap<String, INavProperty>();

    public UsmiMeNode(IManageableElement element) {
        super(new NavNodeId("ManagedElement", element.getGUID()));
        this.element = element;
    }

    public IManageableElement getManageableElement() {
        return element;
    }

    public String getLabel() {
        Property name = element.getProperty("DisplayName", NavLocale.current());
        return name != null && name.getDisplayValue() != null ? name.getDisplayValue() : element.getGUID();
    }

    public List<INavProperty> getProperties() throws NavException {
        List<INavProperty> props = new ArrayList<INavProperty>();
        for (String id : PROPERTY_IDS) {
            props.add(getProperty(id));
        }
        return props;
    }

    /** A value set on the node wins over the element's own. */
    public INavProperty getProperty(String propertyId) throws NavException {
        INavProperty set = changed.get(propertyId);
        if (set != null) {
            return set;
        }
        Property prop = element.getProperty(propertyId, NavLocale.current());
        return new NavProperty(propertyId, prop == null ? null : prop.getValue(), 0, null, null);
    }

    public void setProperty(INavProperty property) {
        changed.put(property.getId(), property);
    }
}
