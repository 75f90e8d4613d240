/*
 * Resolves a key to a localized text in one fixed resource bundle. It falls back to the key
 * itself, so a missing text shows its key instead of failing.
 */
package com.ibm.usmi.console.credential;

import com.ibm.sysmgmt.utils.Copyright;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the certificate and credential texts in the CredentialResources bundle.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class CredentialStringFetcher {
    private static final String BUNDLE = "com.ibm.usmi.console.credential.CredentialResources";

    /**
     * Returns the text for key in the given locale, or the key itself when the bundle lacks it.
     */
    public static String getString(String key, Locale locale) {
        try {
            // The bundle is loaded through this class's own class loader, so it is found next to
            // this class; ResourceBundle caches loaded bundles between calls.
            return ResourceBundle.getBundle(BUNDLE, locale, CredentialStringFetcher.class.getClassLoader())
                    .getString(key);
        } catch (MissingResourceException e) {
            // A missing bundle and a missing key both raise MissingResourceException, so either
            // case returns the key unchanged.
            return key;
        }
    }
}
