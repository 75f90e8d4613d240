// Stand-in for the host console framework: the management server's services as the console reaches them.
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.usmi.services.group.GroupService;
import com.ibm.usmi.services.group.IGroupService;
import com.ibm.usmi.services.manageableelement.IManageableElementService;
import com.ibm.usmi.services.manageableelement.ManageableElementService;
import com.ibm.usmi.services.security.AuthorizationService;
import com.ibm.usmi.services.security.IAuthorizationService;
import com.ibm.usmi.services.status.IStatusService;
import com.ibm.usmi.services.status.StatusService;
import com.ibm.usmi.services.task.ITaskService;
import com.ibm.usmi.services.task.TaskService;

public class UsmiService {
    public static IAuthorizationService Authorization;
    public static IGroupService Group;
    public static IStatusService Status;
    public static ITaskService Task;
    public static IManageableElementService ManageableElement;

    static {
        reset();
    }

    /** Puts fresh, empty services in place. */
    public static void reset() {
        Authorization = new AuthorizationService();
        Group = new GroupService();
        Status = new StatusService();
        Task = new TaskService();
        ManageableElement = new ManageableElementService();
    }
}
