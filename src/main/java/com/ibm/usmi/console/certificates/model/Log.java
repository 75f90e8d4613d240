/*
 * Holds one shared trace logger, named after this package, for the certificate code to write to.
 */
package com.ibm.usmi.console.certificates.model;

import com.ibm.logging.icl.Logger;
import com.ibm.sysmgmt.utils.Copyright;

/**
 * The trace logger of the certificate drawer.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class Log {
    public static final Logger logger = new Logger(Log.class.getPackage().getName());
}
