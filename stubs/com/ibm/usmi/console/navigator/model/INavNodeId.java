// Stand-in for the host console framework: identifies a node within a collection.
package com.ibm.usmi.console.navigator.model;

public interface INavNodeId {
    String getUniqueId();
}
