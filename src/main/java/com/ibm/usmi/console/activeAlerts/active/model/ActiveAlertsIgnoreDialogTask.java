package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * Named by NextGenActiveAlertsCollection but never built or offered.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class ActiveAlertsIgnoreDialogTask {
}
