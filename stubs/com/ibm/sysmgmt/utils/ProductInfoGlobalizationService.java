// Stand-in for the host's product information strings: a small table of product texts; unknown keys answer themselves.
package com.ibm.sysmgmt.utils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductInfoGlobalizationService {
    private static final Map<String, String> s_strings = new ConcurrentHashMap<String, String>();
    static {
        s_strings.put("SHORT_PRODUCT_NAME", "Systems Console");
    }

    public static String getString(String key, Locale locale) {
        String value = s_strings.get(key);
        return value != null ? value : key;
    }
}
