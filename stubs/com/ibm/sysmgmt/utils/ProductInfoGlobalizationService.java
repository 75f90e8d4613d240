// Stand-in for the host's product information strings: the texts the host sets; unknown keys answer themselves.
package com.ibm.sysmgmt.utils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductInfoGlobalizationService {
    private static final Map<String, String> s_strings = new ConcurrentHashMap<String, String>();

    public static String getString(String key, Locale locale) {
        String value = s_strings.get(key);
        return value != null ? value : key;
    }

    public static void setString(String key, String value) {
        s_strings.put(key, value);
    }
}
