/*
 * Holds the single logger shared by the active alerts package, named after the package.
 */
package com.ibm.usmi.console.activeAlerts;

import com.ibm.sysmgmt.utils.Copyright;

import java.util.logging.Logger;

@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class Log {

    public static final Logger logger = Logger.getLogger("com.ibm.usmi.console.activeAlerts");
}
