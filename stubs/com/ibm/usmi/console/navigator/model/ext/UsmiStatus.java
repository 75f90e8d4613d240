// Stand-in for the host console framework: the console's status values, by severity (0 fatal ... 5 unknown, 6 ok).
package com.ibm.usmi.console.navigator.model.ext;

import com.ibm.usmi.console.navigator.model.INavStatus;

import java.util.ArrayList;
import java.util.List;

public class UsmiStatus implements INavStatus {
    private static final String[] NAMES = {"Fatal", "Critical", "Minor", "Warning", "Informational", "Unknown", "OK"};

    private final int severity;

    public UsmiStatus(int severity) {
        this.severity = severity;
    }

    public static List<INavStatus> getPossibleStatusValues() {
        List<INavStatus> values = new ArrayList<INavStatus>();
        for (int i = 0; i < NAMES.length; i++) {
            values.add(new UsmiStatus(i));
        }
        return values;
    }

    public String toString() {
        return NAMES[severity];
    }
}
