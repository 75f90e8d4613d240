// Stand-in for the host console framework: a node id made of a node type and a unique id.
package com.ibm.usmi.console.navigator.model;

public class NavNodeId implements INavNodeId {
    private final String nodeType;
    private final String uniqueId;

    public NavNodeId(String nodeType, String uniqueId) {
        this.nodeType = nodeType;
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int hashCode() {
        return uniqueId == null ? 0 : uniqueId.hashCode();
    }

    public boolean equals(Object other) {
        return other instanceof INavNodeId && String.valueOf(uniqueId).equals(String.valueOf(((INavNodeId) other).getUniqueId()));
    }

    public String toString() {
        return nodeType + ":" + uniqueId;
    }
}
