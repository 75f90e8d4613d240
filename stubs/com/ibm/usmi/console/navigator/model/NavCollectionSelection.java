// Stand-in for the host console framework: a selection the console hands to a collection.
package com.ibm.usmi.console.navigator.model;

import java.util.ArrayList;
import java.util.List;

public class NavCollectionSelection implements INavCollectionSelection {
    private final List<INavNode> nodes;

    public NavCollectionSelection(List<? extends INavNode> nodes) {
        this.nodes = new ArrayList<INavNode>(nodes);
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public List<INavNode> getNodeContext() {
        return nodes;
    }
}
