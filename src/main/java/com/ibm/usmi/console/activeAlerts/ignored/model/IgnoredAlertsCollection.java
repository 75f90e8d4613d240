/*
 * A JSF-request variant of the ignored alerts collection that adds no behaviour of its own.
 */
package com.ibm.usmi.console.activeAlerts.ignored.model;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * The ignored alerts collection built inside a JSF request.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class IgnoredAlertsCollection extends NextGenIgnoredAlertsCollection {

    public IgnoredAlertsCollection() {
    }
}
