// Stand-in for the host console framework: the messages shown on a portlet request or session; it prints each one it shows.
package com.ibm.usmi.console.portlet;

import com.ibm.sysmgmt.utils.LocalizedMessage;
import com.ibm.usmi.console.widgets.messagebox.ActionMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ErrorMessageHelper {
    private static final Map<Object, List<Object>> SHOWN = Collections.synchronizedMap(new IdentityHashMap<Object, List<Object>>());

    private static void show(Object target, Object message) {
        System.out.println("[message] " + message);
        synchronized (SHOWN) {
            SHOWN.computeIfAbsent(target, t -> new ArrayList<Object>()).add(message);
        }
    }

    public static void displayMessage(Object requestOrSession, String message) {
        show(requestOrSession, message);
    }

    public static void displayMessage(Object requestOrSession, ActionMessage message) {
        show(requestOrSession, message);
    }

    public static void removeAllMessages(Object requestOrSession) {
        SHOWN.remove(requestOrSession);
    }

    public static void setHelpInformation(LocalizedMessage help, ActionMessage message) {
        if (message != null) {
            message.setHelpInformation(help);
        }
    }

    /** The messages now shown on the request or session, oldest first. */
    public static List<Object> getMessages(Object requestOrSession) {
        synchronized (SHOWN) {
            List<Object> shown = SHOWN.get(requestOrSession);
            return shown == null ? new ArrayList<Object>() : new ArrayList<Object>(shown);
        }
    }
}
