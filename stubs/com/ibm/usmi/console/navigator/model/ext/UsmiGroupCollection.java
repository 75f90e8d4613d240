// Stand-in for the host console framework: a collection with one node for each member of a group.
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavigationHint;
import com.ibm.usmi.console.navigator.model.NavCollectionAdapter;
import com.ibm.usmi.services.group.IGroup;
import com.ibm.usmi.services.manageableelement.IManageableElement;

public class UsmiGroupCollection extends NavCollectionAdapter {
    public UsmiGroupCollection(IGroup group, INavigationHint hint) {
        super(hint);
        if (group != null) {
            setGroup(group);
        }
    }

    public void setGroup(IGroup group) {
        for (INavNode node : getNodes()) {
            removeNode(node);
        }
        if (group != null) {
            for (IManageableElement member : group.getMembers()) {
                addNode(newMeNode(member));
            }
        }
        fireCollectionChanged();
    }

    protected UsmiMeNode newMeNode(IManageableElement me) {
        return new UsmiMeNode(me);
    }
}
