// Stand-in for the host's task service: looks up registered tasks.
package com.ibm.usmi.services.task;

public interface ITaskService {
    ITask getByTaskID(String taskId);
}
