// Stand-in for the host's task service: a task with an id and a label.
package com.ibm.usmi.services.task;

public class Task implements ITask {
    private final String id;
    private final String label;

    public Task(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
