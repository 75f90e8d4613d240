// Stand-in for the host's group service: a group with an id and its members.
package com.ibm.usmi.services.group;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.ArrayList;
import java.util.List;

public class Group implements IGroup {
    private final String id;
    private final List<IManageableElement> members;

    public Group(String id, List<? extends IManageableElement> members) {
        this.id = id;
        this.members = new ArrayList<IManageableElement>(members);
    }

    public String getId() {
        return id;
    }

    public List<IManageableElement> getMembers() {
        return members;
    }
}
