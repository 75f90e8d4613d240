/*
 * The system health pod's variant of the active alerts collection. It adds nothing, and its token
 * constructor passes the tokens unchanged to NextGenActiveAlertsCollection.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * The active alerts collection shown by the system health status pod.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class SystemHealthStatusPodCollection extends NextGenActiveAlertsCollection {

    public SystemHealthStatusPodCollection() {
    }

    public SystemHealthStatusPodCollection(String[] params) {
        super(params);
    }
}
