/*
 * Looks up common-task texts in one resource bundle and fills their MessageFormat placeholders
 * from the given arguments. It returns the bare key when no text exists.
 */
package com.ibm.usmi.console.tasks;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Fetches the translated texts of the common tasks.
 */
public class CommonTasksUIStringFetcher
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n\n(C) Copyright Example Corp. 2006, 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n\n";

	private static final String BUNDLE_NAME = "com.ibm.usmi.console.tasks.CommonTasksUIResources";

	/**
	 * Returns the text for the key in the locale with the arguments filled in, or the key itself
	 * when the bundle has no such text.
	 */
	public static String getString(String key, Locale locale, Object... args)
	{
		// A null locale falls back to the JVM default, so neither getBundle nor MessageFormat
		// receives null.
		if (locale == null)
			locale = Locale.getDefault();
		String text;
		try
		{
			text = ResourceBundle.getBundle(BUNDLE_NAME, locale).getString(key);
		} catch (MissingResourceException e)
		{
			// The key comes back without formatting, so any arguments are dropped in this case.
			return key;
		}
		// For example, "File {0}" with the argument "a" gives "File a". A placeholder with no
		// matching argument stays as written, such as {1}, and single quotes in the text act as
		// MessageFormat escapes.
		return new MessageFormat(text, locale).format(args);
	}
}
