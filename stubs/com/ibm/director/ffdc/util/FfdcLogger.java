// Stand-in for the host first-failure data capture: prints one record of the failure and its data.
package com.ibm.director.ffdc.util;

import java.util.Arrays;

public class FfdcLogger {
    public static void debugp(Throwable failure, Object source, String className, String methodName, int probeId,
            Object[] data) {
        System.err.println("FFDC " + className + "." + methodName + " probe " + probeId + ": " + failure
                + " data " + Arrays.toString(data));
    }
}
