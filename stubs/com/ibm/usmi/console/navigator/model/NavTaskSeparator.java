// Stand-in for the host console framework: a separator line in a task menu.
package com.ibm.usmi.console.navigator.model;

public class NavTaskSeparator extends NavTaskAdapter {
    public NavTaskSeparator() {
        super("separator");
    }

    public String getLabel() {
        return "----";
    }
}
