/*
 * A JSF action listener tied to one URL when it is built. Each time its button fires, it hands
 * that URL to the GUI service's launchURL.
 */
package com.ibm.usmi.console.tasks;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;

import com.ibm.usmi.console.utils.DefaultUserInterfaceTask;

/**
 * Opens a documentation URL when the button of a message is pressed.
 */
public class LaunchHelpURLListener implements ActionListener
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp. 2006, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n";

	/**
	 * Set once in the constructor with no check, so a null or empty URL is passed on as given.
	 */
	private final String m_url;

	public LaunchHelpURLListener(String url)
	{
		m_url = url;
	}

	public void processAction(ActionEvent event) throws AbortProcessingException
	{
		// The GUI service is looked up on each press, not stored in a field.
		DefaultUserInterfaceTask.getGuiService().launchURL(m_url);
	}
}
