// Stand-in for the host console framework: the filter of a status column: the status values a user may filter on.
package com.ibm.usmi.console.navigator.model;

import java.util.ArrayList;
import java.util.List;

public class NavFilterStatusDescriptor {
    private List<INavStatus> possibleValues = new ArrayList<INavStatus>();

    public void setPossibleValues(List<? extends INavStatus> values) {
        possibleValues = new ArrayList<INavStatus>(values);
    }

    public List<INavStatus> getPossibleValues() {
        return possibleValues;
    }
}
