// Stand-in for the host status set: one kind of alert with a severity, holding its entries.
package com.ibm.usmi.services.status;

import java.util.List;

public interface IStatusSet {

    long getObjectID();

    String getName();

    int getSeverity();

    IStatusCategory getStatusCategory();

    boolean getIgnore();

    void setIgnore(boolean ignore);

    /** The entries that are not ignored. */
    List<IStatusEntry> getStatusEntries();

    List<IStatusEntry> getIgnoredEntries();

    /** The element's entries that are not ignored; none while the set is ignored. */
    List<IStatusEntry> getActiveEntriesById(long objectId);
}
