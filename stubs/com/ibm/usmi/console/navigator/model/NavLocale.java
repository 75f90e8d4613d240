// Stand-in for the host console framework: the locale of the current user, and bundle look-ups in it.
package com.ibm.usmi.console.navigator.model;

import com.ibm.sysmgmt.utils.ThreadContextService;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NavLocale {
    public static Locale current() {
        if (ThreadContextService.getCurrent() != null && ThreadContextService.getCurrent().getLocale() != null) {
            return ThreadContextService.getCurrent().getLocale();
        }
        return Locale.getDefault();
    }

    /** The text for key in the bundle, or the key itself when the bundle or key is missing. */
    public static String lookup(ClassLoader loader, String bundleName, String key) {
        if (bundleName == null) {
            return key;
        }
        try {
            ClassLoader cl = loader != null ? loader : NavLocale.class.getClassLoader();
            return ResourceBundle.getBundle(bundleName, current(), cl).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
