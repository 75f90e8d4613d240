// Stand-in for the host console framework: the console's per-thread context, holding the portlet request being served.
package com.ibm.usmi.console.utils;

import javax.portlet.PortletRequest;

public class ConsoleThreadContext {
    private static final ThreadLocal<ConsoleThreadContext> CURRENT = ThreadLocal.withInitial(ConsoleThreadContext::new);

    private PortletRequest portletRequest;

    public static ConsoleThreadContext getCurrent() {
        return CURRENT.get();
    }

    public PortletRequest getPortletRequest() {
        return portletRequest;
    }

    public void setPortletRequest(PortletRequest portletRequest) {
        this.portletRequest = portletRequest;
    }
}
