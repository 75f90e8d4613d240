// Stand-in for the host's task service: the tasks registered with it, by id.
package com.ibm.usmi.services.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskService implements ITaskService {
    private final Map<String, ITask> tasks = new ConcurrentHashMap<String, ITask>();

    public void register(ITask task) {
        tasks.put(task.getId(), task);
    }

    public ITask getByTaskID(String taskId) {
        return tasks.get(taskId);
    }
}
