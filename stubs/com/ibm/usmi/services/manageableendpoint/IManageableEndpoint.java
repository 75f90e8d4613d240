// Stand-in for the host's management server: an endpoint reached through access points, to which access can be requested.
package com.ibm.usmi.services.manageableendpoint;

import com.ibm.usmi.services.IActionListener;
import com.ibm.usmi.services.manageablecomponent.IManageableComponent;
import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.List;

public interface IManageableEndpoint extends IManageableElement {
    List<IManageableComponent> getRelatedComponents(List<String> relationshipTypes, List<String> resourceTypes);

    void requestAccess(String userId, String password, Object requestId, IActionListener listener);
}
