// Stand-in for the host console framework: the base of nodes; a node without properties, tasks or hints of its own.
package com.ibm.usmi.console.navigator.model;

import java.util.ArrayList;
import java.util.List;

public class NavNodeAdapter implements INavNode {
    private final INavNodeId nodeId;

    public NavNodeAdapter(INavNodeId nodeId) {
        this.nodeId = nodeId;
    }

    public INavNodeId getNodeId() {
        return nodeId;
    }

    public String getLabel() {
        return nodeId.getUniqueId();
    }

    /** A new list on each call, so callers may append to it. */
    public List<INavProperty> getProperties() throws NavException {
        return new ArrayList<INavProperty>();
    }

    public INavProperty getProperty(String propertyId) throws NavException {
        return null;
    }

    public INavTask getDefaultTask() throws NavException {
        return null;
    }

    public List<INavigationHint> getNavigationHints() throws NavException {
        return null;
    }

    public INavNodeStyle getNodeStyle() {
        return null;
    }

    public String toString() {
        return getLabel();
    }
}
