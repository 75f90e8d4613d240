// Stand-in for the host console framework: gives tasks the console's GUI service for the current thread.
package com.ibm.usmi.console.utils;

import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.navigator.model.INavGuiService;
import com.ibm.usmi.console.navigator.model.NavGuiService;

public class DefaultUserInterfaceTask {
    private static final INavGuiService SHARED = new NavGuiService();

    /** The GUI service set on the thread context, else the console's shared one. */
    public static INavGuiService getGuiService() {
        if (ThreadContextService.getCurrent() != null) {
            Object service = ThreadContextService.getCurrent().getAttribute(INavGuiService.class.getName());
            if (service != null) {
                return (INavGuiService) service;
            }
        }
        return SHARED;
    }
}
