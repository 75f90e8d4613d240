// Stand-in for the host status service: holds categories and tells its listeners of every change.
package com.ibm.usmi.services.status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusService implements IStatusService {

    private final List<IStatusCategory> categories = new ArrayList<IStatusCategory>();

    private final List<IStatusListener> listeners = new CopyOnWriteArrayList<IStatusListener>();

    public StatusCategory addCategory(String name) {
        StatusCategory category = new StatusCategory(this, name);
        categories.add(category);
        return category;
    }

    public IStatusCategory getStatusCategory(String name) {
        for (IStatusCategory category : categories) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    public List<IStatusCategory> getStatusCategories() {
        return new ArrayList<IStatusCategory>(categories);
    }

    public void addStatusListener(IStatusListener listener) {
        listeners.add(listener);
    }

    public void removeStatusListener(IStatusListener listener) {
        listeners.remove(listener);
    }

    void tellSet(IStatusSet set, boolean incoming) {
        for (IStatusListener listener : listeners) {
            if (incoming) {
                listener.incomingSet(set, set.getStatusCategory());
            } else {
                listener.departingSet(set, set.getStatusCategory());
            }
        }
    }

    void tellMember(IStatusEntry entry, boolean incoming) {
        for (IStatusListener listener : listeners) {
            if (incoming) {
                listener.incomingMember(entry.getStatusSet(), entry);
            } else {
                listener.departingMember(entry.getStatusSet(), entry);
            }
        }
    }
}
