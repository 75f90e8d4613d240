// Stand-in for the host status entry: one alert for one element; clear and ignore reach the listeners.
package com.ibm.usmi.services.status;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.Date;

public class StatusEntry implements IStatusEntry {

    private final long id;

    private final String entryId;

    private final IManageableElement element;

    private final String componentName;

    private final Date time;

    private final String details;

    private final boolean autoClear;

    private final boolean persisted;

    private final String instanceId;

    private boolean ignored = false;

    StatusSet set;

    public StatusEntry(long id, String entryId, IManageableElement element, String componentName,
            Date time, String details, boolean autoClear, boolean persisted, String instanceId) {
        this.id = id;
        this.entryId = entryId;
        this.element = element;
        this.componentName = componentName;
        this.time = time;
        this.details = details;
        this.autoClear = autoClear;
        this.persisted = persisted;
        this.instanceId = instanceId;
    }

    public long getID() {
        return id;
    }

    public String getEntryId() {
        return entryId;
    }

    public IStatusSet getStatusSet() {
        return set;
    }

    public IManageableElement getElement() {
        return element;
    }

    public String getComponentName() {
        return componentName;
    }

    public Date getTime() {
        return time;
    }

    public String getDetails() {
        return details;
    }

    public boolean isAutoClear() {
        return autoClear;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public boolean isIgnored() {
        return ignored;
    }

    /** A change is told as the entry departing in its old state and arriving in its new one. */
    public void setIgnore(boolean ignore) {
        if (set != null && ignored != ignore) {
            set.service.tellMember(this, false);
            ignored = ignore;
            set.service.tellMember(this, true);
        }
    }

    public void clear() {
        if (set != null) {
            set.remove(this);
        }
    }
}
