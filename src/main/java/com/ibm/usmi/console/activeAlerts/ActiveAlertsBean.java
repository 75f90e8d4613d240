/*
 * Resolves active-alerts display strings from one resource bundle in the current thread's locale.
 * The alert nodes and collections use it for texts such as the ignored-alerts title and the
 * all-members label.
 */
package com.ibm.usmi.console.activeAlerts;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsConstants;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class ActiveAlertsBean {

    /**
     * Looks up a string in the active alerts bundle in the locale of the current thread context,
     * else the JVM default; a missing key gives the key itself.
     */
    public static String getString(String key) {
        Locale locale = ThreadContextService.getCurrent() != null
                ? ThreadContextService.getCurrent().getLocale() : Locale.getDefault();
        try {
            return ResourceBundle.getBundle(ActiveAlertsConstants.RESOURCE_BUNDLE, locale).getString(key);
        } catch (MissingResourceException mre) {
            // A missing bundle and a missing key both raise MissingResourceException, so both end
            // here, logged at FINE only.
            if (Log.logger.isLoggable(Level.FINE)) {
                Log.logger.fine(mre.toString());
            }
            return key;
        }
    }
}
