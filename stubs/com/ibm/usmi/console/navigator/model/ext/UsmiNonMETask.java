// Stand-in for the host console framework: a console task for a server task that does not act on managed elements.
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.usmi.services.task.ITask;

public class UsmiNonMETask extends UsmiTask {
    private final ITask task;

    public UsmiNonMETask(ITask task, int targeting, boolean multiTargeted) {
        super(task.getId());
        this.task = task;
    }

    public String getLabel() {
        return task.getLabel();
    }
}
