// Stand-in for the host's management server: a managed element, known by its object ID.
package com.ibm.usmi.services.manageableelement;

import com.ibm.usmi.services.manageablecomponent.IManageableComponent;

public interface IManageableElement extends IManageableComponent {
    long getObjectID();
}
