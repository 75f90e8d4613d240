/*
 * Holds one java.util.logging logger for the common-task code to share.
 */
package com.ibm.usmi.console.tasks;

import java.util.logging.Logger;

/**
 * The logger of the common tasks.
 */
public class Log
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp. 2006, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n";

	/**
	 * Logger.getLogger gives back the same logger for the same name, so other lookups of this name
	 * share its level and handlers.
	 */
	public static final Logger logger = Logger.getLogger("com.ibm.usmi.console.tasks");
}
