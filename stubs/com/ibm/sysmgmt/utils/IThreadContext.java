// Stand-in for the host's per-thread context: the user's locale and named attributes.
package com.ibm.sysmgmt.utils;

import java.util.Locale;

public interface IThreadContext {
    Locale getLocale();

    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
