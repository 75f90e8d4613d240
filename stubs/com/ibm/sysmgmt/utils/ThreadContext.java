// Stand-in for the host's thread context: a locale and a map of attributes.
package com.ibm.sysmgmt.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ThreadContext implements IThreadContext {
    private final Locale locale;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public ThreadContext(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
