// Stand-in for the host's task service: the targets a task was launched on.
package com.ibm.usmi.services.task;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.ArrayList;
import java.util.List;

public class UserInterfaceActivationContext implements IUserInterfaceActivationContext {
    private final List<IManageableElement> targets;

    public UserInterfaceActivationContext(List<? extends IManageableElement> targets) {
        this.targets = new ArrayList<IManageableElement>(targets);
    }

    public List<IManageableElement> getTargets() {
        return targets;
    }
}
