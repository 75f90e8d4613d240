// Stand-in for the host's task service: what a task was launched on.
package com.ibm.usmi.services.task;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.List;

public interface IUserInterfaceActivationContext {
    List<IManageableElement> getTargets();
}
