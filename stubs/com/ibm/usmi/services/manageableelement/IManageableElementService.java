// Stand-in for the host's management server: questions about managed elements.
package com.ibm.usmi.services.manageableelement;

import com.ibm.usmi.services.manageableendpoint.IManageableEndpoint;

public interface IManageableElementService {
    boolean isDomainMep(IManageableEndpoint mep);

    IManageableElement getByObjectID(long objectId);
}
