/*
 * Maintains the ignored-alerts navigator collection. The base constructor calls buildAlertSet for
 * each set it shows, and the status listener later calls the four hooks, which add or remove
 * IgnoredAlertsNode objects and fire node events. m_keyedNodes records which nodes came from which
 * set, so departingSet can remove them together. The add helper refuses any node whose id is
 * already present. getTasks offers a single Unignore task.
 */
package com.ibm.usmi.console.activeAlerts.ignored.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.activeAlerts.ActiveAlertsBean;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsConstants;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsNodeID;
import com.ibm.usmi.console.activeAlerts.model.NextGenActiveAlertsAbstractCollection;
import com.ibm.usmi.console.navigator.model.INavCollectionSelection;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavFilterStatusDescriptor;
import com.ibm.usmi.console.navigator.model.NavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.ext.UsmiStatus;
import com.ibm.usmi.services.status.IStatusCategory;
import com.ibm.usmi.services.status.IStatusEntry;
import com.ibm.usmi.services.status.IStatusSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ignored alerts: one node per ignored status set and one per ignored entry of a set that is
 * not ignored.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class NextGenIgnoredAlertsCollection extends NextGenActiveAlertsAbstractCollection {

    private static final String COLUMNS_KEY = "IGNORED_ALERTS_COLUMNS";

    public NextGenIgnoredAlertsCollection() {
    }

    public String getColumnsKey() {
        return COLUMNS_KEY;
    }

    public String getSpecificLabel() {
        return ActiveAlertsBean.getString(ActiveAlertsConstants.IGNORED_ALERTS);
    }

    public List<INavTableColumnDescriptor> getDefaultTableColumnDescriptors() {
        // Built on the first call and cached in the inherited field. A column with a status filter
        // is also given the possible status values to filter on.
        if (m_defaultColumns == null) {
            m_defaultColumns = new ArrayList<INavTableColumnDescriptor>();
            for (int i = 0; i < IgnoredAlertsNode.IDS.size(); i++) {
                NavTableColumnDescriptor col = new NavTableColumnDescriptor(IgnoredAlertsNode.IDS.get(i),
                        IgnoredAlertsNode.TYPES[i], loader, ActiveAlertsConstants.RESOURCE_BUNDLE);
                if (col.getFilterDescriptor() instanceof NavFilterStatusDescriptor) {
                    ((NavFilterStatusDescriptor) col.getFilterDescriptor())
                            .setPossibleValues(UsmiStatus.getPossibleStatusValues());
                }
                m_defaultColumns.add(col);
            }
        }
        return m_defaultColumns;
    }

    public List<INavTableColumnDescriptor> getAvailableTableColumnDescriptors() {
        // Offers exactly the default columns and no others.
        return getDefaultTableColumnDescriptors();
    }

    /**
     * Offers Unignore for the selection, enabled only when something is selected.
     */
    public List<INavTask> getTasks(INavCollectionSelection selection) throws NavException {
        NextGenUnignoreDialogTask unignore = new NextGenUnignoreDialogTask(ActiveAlertsConstants.UNIGNORE, this, selection);
        // An empty selection still receives the task, but disabled.
        unignore.setEnabled(selection.getNodeCount() > 0);
        unignore.setTargets(null, selection.getNodeContext());
        List<INavTask> tasks = new ArrayList<INavTask>();
        tasks.add(unignore);
        return tasks;
    }

    protected List<INavNode> buildAlertSet(IStatusSet set) {
        List<INavNode> added = new ArrayList<INavNode>();
        // An ignored set gives one node for itself, and its ignored entries get none. Otherwise
        // each ignored entry becomes a node of its own. For example, a set with two ignored
        // entries gives two nodes, while the same set when ignored gives one.
        if (set.getIgnore()) {
            add(set, new IgnoredAlertsNode(set), added);
        } else {
            for (IStatusEntry entry : set.getIgnoredEntries()) {
                add(set, new IgnoredAlertsNode(entry), added);
            }
        }
        return added;
    }

    private void add(IStatusSet set, INavNode node, List<INavNode> added) {
        // Skips a node whose id is already in the collection. A set met twice, once by the initial
        // build and once by an incoming set event, therefore adds nothing the second time and
        // fires no event.
        if (getNode(node.getNodeId()) == null) {
            addNode(node);
            added.add(node);
            Set<INavNode> nodes = m_keyedNodes.get(set);
            if (nodes == null) {
                nodes = new HashSet<INavNode>();
                m_keyedNodes.put(set, nodes);
            }
            nodes.add(node);
        }
    }

    protected void incomingMember(IStatusSet set, IStatusEntry entry) {
        // An entry of an ignored set is already covered by the set's node, so only ignored entries
        // of non-ignored sets become nodes here.
        if (entry.isIgnored() && !set.getIgnore()) {
            List<INavNode> added = new ArrayList<INavNode>();
            add(set, new IgnoredAlertsNode(entry), added);
            if (!added.isEmpty()) {
                fireCollectionNodesAdded(added);
            }
        }
    }

    protected void incomingSet(IStatusSet set, IStatusCategory cat) {
        List<INavNode> added = buildAlertSet(set);
        if (!added.isEmpty()) {
            fireCollectionNodesAdded(added);
        }
    }

    protected void departingMember(IStatusSet set, IStatusEntry entry) {
        // Builds the lookup id from the entry, matching the id an entry node was created with. A
        // set node is never found this way.
        INavNode node = getNode(new ActiveAlertsNodeID(entry));
        if (node != null) {
            removeNodeAndNotify(node);
            removeNodeFromMap(node, set);
        }
    }

    protected void departingSet(IStatusSet set, IStatusCategory cat) {
        // Removes every node recorded for the set, the set node and entry nodes alike, handing
        // over a copy of the recorded set before the map entry is dropped.
        Set<INavNode> nodes = getNodesFromSet(set);
        if (nodes != null && !nodes.isEmpty()) {
            removeNodesAndNotify(new ArrayList<INavNode>(nodes));
            removeSetFromMap(set);
        }
    }
}
