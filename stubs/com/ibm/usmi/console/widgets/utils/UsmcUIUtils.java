// Stand-in for the host console's widget utilities: an AJAX refresh of a container is printed.
package com.ibm.usmi.console.widgets.utils;

public class UsmcUIUtils {
    public static void dynamicRefreshContainer(Object session, String clientId) {
        System.out.println("[refresh] " + clientId);
    }
}
