// Stand-in for the host console's widget utilities: an AJAX refresh of a container is printed and recorded.
package com.ibm.usmi.console.widgets.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UsmcUIUtils {
    private static final List<String> s_refreshed = new CopyOnWriteArrayList<String>();

    public static void dynamicRefreshContainer(Object session, String clientId) {
        System.out.println("[refresh] " + clientId);
        s_refreshed.add(clientId);
    }

    /** The client ids refreshed so far, oldest first. */
    public static List<String> getRefreshed() {
        return s_refreshed;
    }
}
