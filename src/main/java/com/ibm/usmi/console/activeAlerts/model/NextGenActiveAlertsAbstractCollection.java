/*
 * Forms the shared base of the alert collections. The constructor parses filter tokens, then walks
 * every status category and set, letting the subclass build nodes through buildAlertSet for each
 * set that passes the category and severity filter. It then registers a listener so later status
 * changes reach the four abstract hooks; destroy removes that listener. Column descriptors come
 * from a saved layout keyed by getColumnsKey, else from the subclass defaults. Subclasses share
 * m_keyedNodes to group their nodes by status set.
 */
package com.ibm.usmi.console.activeAlerts.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.activeAlerts.Log;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavTableColumnConstructor;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.INavigationHint;
import com.ibm.usmi.console.navigator.model.NavAbstractTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.NavCollectionAdapter;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.navigator.model.ext.UsmiTableColumnPersistence;
import com.ibm.usmi.services.manageableelement.IManageableElement;
import com.ibm.usmi.services.status.IStatusCategory;
import com.ibm.usmi.services.status.IStatusEntry;
import com.ibm.usmi.services.status.IStatusListener;
import com.ibm.usmi.services.status.IStatusService;
import com.ibm.usmi.services.status.IStatusSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * Base of the alert collections: reads the tokens, fills the collection from the status service
 * through buildAlertSet and passes the status service's changes to the four hooks.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public abstract class NextGenActiveAlertsAbstractCollection extends NavCollectionAdapter
        implements INavTableColumnConstructor {

    /** The elements named by PROPTARGET; empty means every element. */
    protected List<IManageableElement> m_targets = new ArrayList<IManageableElement>();

    /**
     * Left null until a subclass's getDefaultTableColumnDescriptors fills and caches it.
     */
    protected List<INavTableColumnDescriptor> m_defaultColumns = null;

    protected List<INavTableColumnDescriptor> m_availableColumns = null;

    /**
     * getClass() is the concrete subclass, so descriptors and bundles load through that subclass's
     * class loader.
     */
    protected ClassLoader loader = getClass().getClassLoader();

    /** The nodes built for each status set. */
    protected Map<IStatusSet, Set<INavNode>> m_keyedNodes = new HashMap<IStatusSet, Set<INavNode>>();

    protected INavigationHint m_hint = null;

    protected boolean m_useHint = true;

    private String m_category = null;

    /**
     * Both bounds are inclusive and default to the whole int range, so without severity tokens
     * every set passes.
     */
    private int m_severityMin = Integer.MIN_VALUE;

    private int m_severityMax = Integer.MAX_VALUE;

    private List<INavTableColumnDescriptor> m_columns = null;

    /**
     * Read once at construction. The same service instance adds the listener in the constructor
     * and removes it in destroy.
     */
    private final IStatusService m_status = UsmiService.Status;

    /**
     * Passes changes of the sets and entries this collection shows to the hooks. An entry of an
     * ignored set arrives with its set, as on a fresh open.
     */
    private final IStatusListener m_listener = new IStatusListener() {
        public void incomingMember(IStatusSet set, IStatusEntry entry) {
            // Only entries are checked against the targets. An incoming set passes on category and
            // severity alone.
            if (!set.getIgnore() && shows(set) && shows(entry)) {
                NextGenActiveAlertsAbstractCollection.this.incomingMember(set, entry);
            }
        }

        public void incomingSet(IStatusSet set, IStatusCategory category) {
            if (shows(set)) {
                NextGenActiveAlertsAbstractCollection.this.incomingSet(set, category);
            }
        }

        // Departures are passed on unfiltered, so the subclass hooks must cope with sets and
        // entries they never added.
        public void departingMember(IStatusSet set, IStatusEntry entry) {
            NextGenActiveAlertsAbstractCollection.this.departingMember(set, entry);
        }

        public void departingSet(IStatusSet set, IStatusCategory category) {
            NextGenActiveAlertsAbstractCollection.this.departingSet(set, category);
        }
    };

    public NextGenActiveAlertsAbstractCollection() {
        this(null);
    }

    /**
     * PROPTARGET=<objectId>[,<objectId>...] limits the collection to those elements, CATEGORY= to
     * one category and SEVERITYMIN= / SEVERITYMAX= to sets in that severity range. "undefined"
     * values, unknown object ids and other tokens change nothing.
     */
    public NextGenActiveAlertsAbstractCollection(String[] tokens) {
        if (tokens != null) {
            for (String token : tokens) {
                // indexOf gives -1 when there is no '=', so the whole token becomes the value. For
                // example, "PROPTARGET=101" gives "101".
                String value = token.substring(token.indexOf('=') + 1);
                if (value.equals("undefined")) {
                    continue;
                }
                try {
                    // Tokens are matched with startsWith in this order, and the first matching
                    // prefix decides.
                    if (token.startsWith(ActiveAlertsConstants.PROPTARGET)) {
                        for (String id : value.split(",")) {
                            // A non-numeric id throws NumberFormatException. That abandons the
                            // remaining ids of this token but keeps those already added, so
                            // "101,x,102" keeps only 101.
                            IManageableElement me = UsmiService.ManageableElement.getByObjectID(Long.parseLong(id.trim()));
                            if (me != null) {
                                m_targets.add(me);
                            }
                        }
                    } else if (token.startsWith(ActiveAlertsConstants.STATUS_CATNAME)) {
                        m_category = value;
                    } else if (token.startsWith(ActiveAlertsConstants.STATUS_SEVERITY_MIN)) {
                        m_severityMin = Integer.parseInt(value);
                    } else if (token.startsWith(ActiveAlertsConstants.STATUS_SEVERITY_MAX)) {
                        m_severityMax = Integer.parseInt(value);
                    }
                } catch (NumberFormatException nfe) {
                    if (Log.logger.isLoggable(Level.FINE)) {
                        Log.logger.fine("ActiveAlerts, bad token " + token);
                    }
                }
            }
        }
        // buildAlertSet runs inside this constructor, before any instance field initializer of the
        // subclass has run, so subclasses must not rely on their own instance fields there. Only
        // category and severity are checked here; limiting entries to m_targets is left to
        // buildAlertSet.
        for (IStatusCategory category : m_status.getStatusCategories()) {
            for (IStatusSet set : category.getStatusSets()) {
                if (shows(set)) {
                    buildAlertSet(set);
                }
            }
        }
        // Registered last, after the initial build of nodes.
        m_status.addStatusListener(m_listener);
    }

    private boolean shows(IStatusSet set) {
        // For example, with min 2 and max 3, a set of severity 3 passes and one of severity 0 does
        // not.
        return (m_category == null || m_category.equals(set.getStatusCategory().getName()))
                && set.getSeverity() >= m_severityMin && set.getSeverity() <= m_severityMax;
    }

    private boolean shows(IStatusEntry entry) {
        // No targets means every element's entries are shown. That also covers a PROPTARGET token
        // whose ids were all unknown, since it leaves the list empty.
        if (m_targets.isEmpty()) {
            return true;
        }
        for (IManageableElement target : m_targets) {
            // Elements are compared by object id, not by reference.
            if (target.getObjectID() == entry.getElement().getObjectID()) {
                return true;
            }
        }
        return false;
    }

    /** The set's entries for the element: the ignored ones when ignored is true, else the others. */
    protected List<IStatusEntry> getSetEntriesForID(IManageableElement me, IStatusSet set, boolean ignored) {
        List<IStatusEntry> entries = new ArrayList<IStatusEntry>();
        for (IStatusEntry entry : ignored ? set.getIgnoredEntries() : set.getStatusEntries()) {
            // Matches by object id and always returns a new list, which is empty when the element
            // has no such entry.
            if (entry.getElement().getObjectID() == me.getObjectID()) {
                entries.add(entry);
            }
        }
        return entries;
    }

    protected Set<INavNode> getNodesFromSet(IStatusSet set) {
        return m_keyedNodes.get(set);
    }

    /**
     * Drops the set's key once its last node is removed, so getNodesFromSet then returns null
     * rather than an empty set.
     */
    protected void removeNodeFromMap(INavNode node, IStatusSet set) {
        Set<INavNode> nodes = m_keyedNodes.get(set);
        if (nodes != null) {
            nodes.remove(node);
            if (nodes.isEmpty()) {
                m_keyedNodes.remove(set);
            }
        }
    }

    protected void removeSetFromMap(IStatusSet set) {
        m_keyedNodes.remove(set);
    }

    /** Adds the nodes of the set without notifying, and returns those it added. */
    protected abstract List<INavNode> buildAlertSet(IStatusSet set);

    protected abstract void incomingMember(IStatusSet set, IStatusEntry entry);

    protected abstract void incomingSet(IStatusSet set, IStatusCategory cat);

    protected abstract void departingMember(IStatusSet set, IStatusEntry entry);

    protected abstract void departingSet(IStatusSet set, IStatusCategory cat);

    public abstract String getSpecificLabel();

    /** The key the column layout is saved under. */
    public abstract String getColumnsKey();

    public String getLabel() {
        return getSpecificLabel();
    }

    public List<INavTableColumnDescriptor> getTableColumnDescriptors() {
        if (m_columns == null) {
            // Loaded once per collection object. A missing or empty saved layout falls back to the
            // subclass defaults.
            m_columns = UsmiTableColumnPersistence.getInstance().getTableColumnDescriptors(getColumnsKey(), this);
            if (m_columns == null || m_columns.isEmpty()) {
                m_columns = getDefaultTableColumnDescriptors();
            }
        }
        return m_columns;
    }

    public void setTableColumnDescriptors(List<INavTableColumnDescriptor> columns, boolean notifyListeners) {
        // Saved under getColumnsKey before the field is replaced, so collections later built with
        // the same key load this layout.
        UsmiTableColumnPersistence.getInstance().setTableColumnDescriptors(getColumnsKey(), columns);
        m_columns = columns;
        if (notifyListeners) {
            fireCollectionColumnsChanged(m_columns);
        }
    }

    public INavTableColumnDescriptor newTableColumnDescriptor(byte[] byteArray) {
        // Only descriptors saved as NavTableColumnDescriptor are rebuilt; any other class name
        // gives null.
        if (NavTableColumnDescriptor.class.getName().equals(NavAbstractTableColumnDescriptor.getClassName(byteArray))) {
            return new NavTableColumnDescriptor(byteArray, loader, ActiveAlertsConstants.RESOURCE_BUNDLE);
        }
        return null;
    }

    public void destroy() throws NavException {
        // The listener is removed before the adapter's own teardown, so no hook runs on a
        // collection that is being destroyed.
        m_status.removeStatusListener(m_listener);
        super.destroy();
    }
}
