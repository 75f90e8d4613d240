// Stand-in for the host console framework: the base of collections; holds nodes by node id and tells listeners of changes.
package com.ibm.usmi.console.navigator.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NavCollectionAdapter implements INavCollection {
    private final Map<INavNodeId, INavNode> nodes = Collections.synchronizedMap(new LinkedHashMap<INavNodeId, INavNode>());
    private final List<INavCollectionListener> listeners = new CopyOnWriteArrayList<INavCollectionListener>();
    private INavigationHint navigationHint;
    private List<INavTableColumnDescriptor> columns;

    public NavCollectionAdapter() {
    }

    public NavCollectionAdapter(INavigationHint hint) {
        this.navigationHint = hint;
    }

    public String getLabel() {
        return navigationHint != null ? navigationHint.getLabel() : getClass().getSimpleName();
    }

    public INavNode getNode(INavNodeId nodeId) {
        return nodes.get(nodeId);
    }

    public List<INavNode> getNodes() {
        synchronized (nodes) {
            return new ArrayList<INavNode>(nodes.values());
        }
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public void addNode(INavNode node) {
        nodes.put(node.getNodeId(), node);
    }

    public void removeNode(INavNode node) {
        nodes.remove(node.getNodeId());
    }

    public void addNodeAndNotify(INavNode node) {
        addNode(node);
        fireCollectionNodesAdded(Collections.singletonList(node));
    }

    public void removeNodeAndNotify(INavNode node) {
        removeNodesAndNotify(Collections.singletonList(node));
    }

    public void removeNodesAndNotify(List<INavNode> removed) {
        for (INavNode node : removed) {
            removeNode(node);
        }
        fireCollectionNodesRemoved(removed);
    }

    public void addCollectionListener(INavCollectionListener listener) {
        listeners.add(listener);
    }

    public void fireCollectionChanged() {
        for (INavCollectionListener listener : listeners) {
            listener.collectionChanged(this);
        }
    }

    public void fireCollectionNodesAdded(List<INavNode> added) {
        for (INavCollectionListener listener : listeners) {
            listener.collectionNodesAdded(this, added);
        }
    }

    public void fireCollectionNodesRemoved(List<INavNode> removed) {
        for (INavCollectionListener listener : listeners) {
            listener.collectionNodesRemoved(this, removed);
        }
    }

    public void fireCollectionColumnsChanged(List<INavTableColumnDescriptor> changed) {
        for (INavCollectionListener listener : listeners) {
            listener.collectionColumnsChanged(this, changed);
        }
    }

    public void fireCollectionNodePropertiesChanged(List<INavNode> changed, List<List<INavProperty>> properties) {
        for (INavCollectionListener listener : listeners) {
            listener.collectionNodePropertiesChanged(this, changed, properties);
        }
    }

    public List<INavTask> getTasks(INavCollectionSelection selection) throws NavException {
        return null;
    }

    public List<INavTask> getGlobalTasks(INavCollectionSelection selection) throws NavException {
        return null;
    }

    /** The context a collection's tasks run in besides the selection; a plain collection has none. */
    public List<INavNode> getTasksTargetContext() {
        return null;
    }

    public INavigationHint getNavigationHint() {
        return navigationHint;
    }

    public void setNavigationHint(INavigationHint hint) {
        this.navigationHint = hint;
    }

    public List<INavTableColumnDescriptor> getDefaultTableColumnDescriptors() {
        return new ArrayList<INavTableColumnDescriptor>();
    }

    public List<INavTableColumnDescriptor> getAvailableTableColumnDescriptors() {
        return getDefaultTableColumnDescriptors();
    }

    public List<INavTableColumnDescriptor> getTableColumnDescriptors() {
        return columns != null ? columns : getDefaultTableColumnDescriptors();
    }

    public void setTableColumnDescriptors(List<INavTableColumnDescriptor> columns, boolean notifyListeners) {
        this.columns = columns;
        if (notifyListeners) {
            fireCollectionColumnsChanged(columns);
        }
    }

    public void destroy() throws NavException {
        nodes.clear();
        listeners.clear();
    }
}
