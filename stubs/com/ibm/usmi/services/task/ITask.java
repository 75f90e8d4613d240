// Stand-in for the host's task service: a task registered at the server.
package com.ibm.usmi.services.task;

public interface ITask {
    String getId();

    String getLabel();
}
