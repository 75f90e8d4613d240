// Stand-in for the host console framework: a help topic in a documentation plug-in.
package com.ibm.usmi.console.navigator.model;

public class NavHelpId implements INavHelpId {
    private final String pluginId;
    private final String topicId;

    public NavHelpId(String pluginId, String topicId) {
        this.pluginId = pluginId;
        this.topicId = topicId;
    }

    public String toString() {
        return pluginId + "/" + topicId;
    }
}
