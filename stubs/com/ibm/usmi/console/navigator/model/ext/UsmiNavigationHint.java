// Stand-in for the host console framework: a navigation hint to one of the console's own views.
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.usmi.console.navigator.model.NavAbstractNavigationHint;

public class UsmiNavigationHint extends NavAbstractNavigationHint {
    public UsmiNavigationHint(String id) {
        super(id);
    }

    public String getLabel() {
        return getId();
    }
}
