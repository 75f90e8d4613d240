// Stand-in for the host status set: entries with an ignore flag; changes reach the listeners.
package com.ibm.usmi.services.status;

import java.util.ArrayList;
import java.util.List;

public class StatusSet implements IStatusSet {

    private final StatusCategory category;

    final StatusService service;

    private final long objectId;

    private final String name;

    private final int severity;

    private boolean ignore = false;

    final List<StatusEntry> entries = new ArrayList<StatusEntry>();

    StatusSet(StatusCategory category, long objectId, String name, int severity) {
        this.category = category;
        this.service = category.service;
        this.objectId = objectId;
        this.name = name;
        this.severity = severity;
    }

    /** Adds the entry to this set and tells the listeners it arrived. */
    public StatusEntry add(StatusEntry entry) {
        entry.set = this;
        entries.add(entry);
        service.tellMember(entry, true);
        return entry;
    }

    public long getObjectID() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    public int getSeverity() {
        return severity;
    }

    public IStatusCategory getStatusCategory() {
        return category;
    }

    public boolean getIgnore() {
        return ignore;
    }

    /** A change is told as the set departing in its old state and arriving in its new one. */
    public void setIgnore(boolean ignore) {
        if (this.ignore != ignore) {
            service.tellSet(this, false);
            this.ignore = ignore;
            service.tellSet(this, true);
        }
    }

    public List<IStatusEntry> getStatusEntries() {
        return select(false, -1);
    }

    public List<IStatusEntry> getIgnoredEntries() {
        return select(true, -1);
    }

    public List<IStatusEntry> getActiveEntriesById(long objectId) {
        return ignore ? new ArrayList<IStatusEntry>() : select(false, objectId);
    }

    private List<IStatusEntry> select(boolean ignored, long objectId) {
        List<IStatusEntry> result = new ArrayList<IStatusEntry>();
        for (StatusEntry entry : entries) {
            if (entry.isIgnored() == ignored
                    && (objectId < 0 || entry.getElement().getObjectID() == objectId)) {
                result.add(entry);
            }
        }
        return result;
    }

    void remove(StatusEntry entry) {
        if (entries.remove(entry)) {
            service.tellMember(entry, false);
        }
    }
}
