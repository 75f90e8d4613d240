// Stand-in for the host's management server: an endpoint is a domain endpoint when its Domain property is "true".
package com.ibm.usmi.services.manageableelement;

import com.ibm.sysmgmt.resource.collection.Property;
import com.ibm.usmi.services.manageableendpoint.IManageableEndpoint;

import java.util.Locale;

public class ManageableElementService implements IManageableElementService {
    private final java.util.Map<Long, IManageableElement> elements = new java.util.HashMap<Long, IManageableElement>();

    /** Makes the element known by its object ID. */
    public void add(IManageableElement element) {
        elements.put(element.getObjectID(), element);
    }

    public IManageableElement getByObjectID(long objectId) {
        return elements.get(objectId);
    }

    public boolean isDomainMep(IManageableEndpoint mep) {
        Property domain = mep.getProperty("Domain", Locale.getDefault());
        return domain != null && "true".equals(domain.getValue());
    }
}
