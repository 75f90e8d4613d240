// Stand-in for the host's thread context service: the context the host set for the calling thread, or null.
package com.ibm.sysmgmt.utils;

public class ThreadContextService {
    private static final ThreadLocal<IThreadContext> CURRENT = new ThreadLocal<IThreadContext>();

    public static IThreadContext getCurrent() {
        return CURRENT.get();
    }

    public static void setCurrent(IThreadContext context) {
        CURRENT.set(context);
    }
}
