// Stand-in for the host status category: a named list of status sets.
package com.ibm.usmi.services.status;

import java.util.ArrayList;
import java.util.List;

public class StatusCategory implements IStatusCategory {

    final StatusService service;

    private final String name;

    private final List<IStatusSet> sets = new ArrayList<IStatusSet>();

    StatusCategory(StatusService service, String name) {
        this.service = service;
        this.name = name;
    }

    /** Adds a set and tells the listeners it arrived. */
    public StatusSet addSet(long objectId, String setName, int severity) {
        StatusSet set = new StatusSet(this, objectId, setName, severity);
        sets.add(set);
        service.tellSet(set, true);
        return set;
    }

    public String getName() {
        return name;
    }

    public List<IStatusSet> getStatusSets() {
        return new ArrayList<IStatusSet>(sets);
    }
}
