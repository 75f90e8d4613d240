// Stand-in for the host's group service: a group of managed elements.
package com.ibm.usmi.services.group;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.List;

public interface IGroup {
    String getId();

    List<IManageableElement> getMembers();
}
