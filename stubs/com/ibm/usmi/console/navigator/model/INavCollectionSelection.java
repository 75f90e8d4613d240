// Stand-in for the host console framework: the nodes selected in a collection.
package com.ibm.usmi.console.navigator.model;

import java.util.List;

public interface INavCollectionSelection {
    int getNodeCount();

    List<INavNode> getNodeContext();
}
