/*
 * A JSF-request variant of the active alerts collection that adds nothing; both constructors pass
 * straight through to NextGenActiveAlertsCollection.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * The active alerts collection built inside a JSF request.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class ActiveAlertsCollection extends NextGenActiveAlertsCollection {

    public ActiveAlertsCollection() {
    }

    public ActiveAlertsCollection(String[] params) {
        super(params);
    }
}
