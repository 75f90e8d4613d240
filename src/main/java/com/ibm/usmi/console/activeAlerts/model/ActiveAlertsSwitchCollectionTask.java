/*
 * A task type built from a collection id and an array of ids; it declares no other members.
 */
package com.ibm.usmi.console.activeAlerts.model;

import com.ibm.sysmgmt.utils.Copyright;

/**
 * Built by NextGenActiveAlertsCollection.getTasks but never offered to a user.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class ActiveAlertsSwitchCollectionTask {

    public ActiveAlertsSwitchCollectionTask(String collectionId, String[] ids) {
    }
}
