// Stand-in for the host's branding service: product branding properties the host sets.
package com.ibm.sysmgmt.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BrandingService {
    private static final BrandingService s_instance = new BrandingService();
    private final Map<String, String> m_properties = new ConcurrentHashMap<String, String>();

    public static BrandingService getInstance() {
        return s_instance;
    }

    public String getProperty(String key) {
        return m_properties.get(key);
    }

    /** Sets a branding property; a null value removes it. */
    public void setProperty(String key, String value) {
        if (value == null)
            m_properties.remove(key);
        else
            m_properties.put(key, value);
    }
}
