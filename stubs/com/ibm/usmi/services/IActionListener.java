// Stand-in for the host's management server: receives the result of an asynchronous action.
package com.ibm.usmi.services;

import java.util.Locale;

public interface IActionListener {
    void actionResultNotification(Object reqId, int result);

    String getResultMessage(Locale locale);
}
