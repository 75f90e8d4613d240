/*
 * The status pod's variant of the active alerts collection; it adds nothing and takes no filter
 * tokens.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * The active alerts collection shown by the status pod.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class StatusPodCollection extends NextGenActiveAlertsCollection {

    public StatusPodCollection() {
    }
}
