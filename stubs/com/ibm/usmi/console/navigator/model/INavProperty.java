// Stand-in for the host console framework: one column value of a node.
package com.ibm.usmi.console.navigator.model;

public interface INavProperty extends Comparable<INavProperty> {
    String getId();

    String getLabel();

    Object getValue();

    int getType();
}
