// Stand-in for the host console framework: one column of a collection's table.
package com.ibm.usmi.console.navigator.model;

public interface INavTableColumnDescriptor extends Comparable<INavTableColumnDescriptor> {
    String getId();

    String getLabel();

    int getType();

    String getWidthValue();

    int getSortPriority();

    boolean isSortAscending();

    Object getFilterDescriptor();

    byte[] toByteArray();
}
