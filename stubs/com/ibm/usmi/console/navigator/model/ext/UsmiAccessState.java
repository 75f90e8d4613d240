// Stand-in for the host console framework: the access state a resource reports in its AccessState property (0 full access when absent).
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.sysmgmt.resource.collection.Property;
import com.ibm.usmi.console.navigator.model.NavLocale;
import com.ibm.usmi.services.manageablecomponent.IManageableComponent;

public class UsmiAccessState {
    private final int value;

    public UsmiAccessState(IManageableComponent component) {
        Property state = component.getProperty("AccessState", NavLocale.current());
        value = state == null ? 0 : Integer.parseInt(state.getValue());
    }

    public UsmiAccessState(IManageableComponent component, Object context, boolean accessPoint) {
        this(component);
    }

    public int getValue() {
        return value;
    }

    /** No access: 100, 101, 108 (password expired) or a failed request (negative). */
    public boolean isNoAccess() {
        return value == 100 || value == 101 || value == 108 || value < 0;
    }

    public boolean isPartialAccess() {
        return value == 102 || value == 103;
    }
}
