// Stand-in for the host console framework: a collection of nodes the navigator shows as a table.
package com.ibm.usmi.console.navigator.model;

import java.util.List;

public interface INavCollection {
    String getLabel();

    INavNode getNode(INavNodeId nodeId);

    List<INavNode> getNodes();

    int getNodeCount();

    List<INavTask> getTasks(INavCollectionSelection selection) throws NavException;

    List<INavTask> getGlobalTasks(INavCollectionSelection selection) throws NavException;

    void addCollectionListener(INavCollectionListener listener);

    INavigationHint getNavigationHint();

    List<INavTableColumnDescriptor> getDefaultTableColumnDescriptors();

    List<INavTableColumnDescriptor> getAvailableTableColumnDescriptors();

    List<INavTableColumnDescriptor> getTableColumnDescriptors();

    void setTableColumnDescriptors(List<INavTableColumnDescriptor> columns, boolean notifyListeners);

    void destroy() throws NavException;
}
