/*
 * Keeps a navigator collection of active-alert nodes in step with status sets and their entries.
 * The incoming and departing callbacks add or remove nodes, and the inherited m_keyedNodes map
 * records which nodes came from which status set, so a departing set can drop all of its nodes in
 * one batch. When targets were given to the constructor, only entries for those targets are shown.
 * Column descriptors and the navigation hint are built on first use and cached. getTasks builds
 * the Delete and Ignore dialog tasks once and then only re-enables them and re-points their
 * targets for each selection.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.sysmgmt.utils.ThreadContextService;
import com.ibm.usmi.console.activeAlerts.Log;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsNodeID;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsSwitchCollectionTask;
import com.ibm.usmi.console.activeAlerts.model.NextGenActiveAlertsAbstractCollection;
import com.ibm.usmi.console.navigator.model.INavCollectionSelection;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.INavigationHint;
import com.ibm.usmi.console.navigator.model.NavAbstractNavigationHint;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavFilterStatusDescriptor;
import com.ibm.usmi.console.navigator.model.NavTableColumnDescriptor;
import com.ibm.usmi.console.navigator.model.ext.UsmiStatus;
import com.ibm.usmi.services.manageableelement.IManageableElement;
import com.ibm.usmi.services.status.IStatusCategory;
import com.ibm.usmi.services.status.IStatusEntry;
import com.ibm.usmi.services.status.IStatusSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

/**
 * This object represents the active alerts collection.
 */
@Copyright(
"\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2012 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class NextGenActiveAlertsCollection extends
        NextGenActiveAlertsAbstractCollection {
	
    private static Random generator = new Random();

    private static final String COLUMNS_KEY = "ACTIVE_ALERTS_COLUMNS";

    private List<INavTask> m_tasks = null;

    private List<INavTask> m_globalTasks = null;

    private NextGenActiveAlertsDeleteDialogTask m_delDialogTask = null;

    private NextGenActiveAlertsDeleteDialogTask m_delDialogTaskGlobal = null;

    private NextGenActiveAlertsIgnoreDialogTask m_ignoreDialogTaskGlobal = null;

    private ActiveAlertsIgnoreDialogTask m_ignoreDialogTask = null;
    
    private String[] m_ids = null;

    private static final long serialVersionUID = 1L;

    private static final String classname = "NextGenActiveAlertsCollection";

    /**
     * Default constructor for this object.
     */
    public NextGenActiveAlertsCollection() {
    }

    /**
     * The superclass fills m_targets from params; each target's object ID is turned into a string
     * for m_ids, which getTasks passes to the switch-collection task. With no targets, m_ids stays
     * null.
     */
    public NextGenActiveAlertsCollection(String[] params) {
        super(params);
        if (m_targets.size() > 0) {
            List<String> meids = new ArrayList<String>();
            for (IManageableElement me : m_targets) {
                meids.add(String.valueOf(me.getObjectID()));
            }
            m_ids = meids.toArray(new String[meids.size()]);
        }
    }

    /**
     * Return the key used to store the default columns.
     * 
     * @return the default key.
     */
    public String getColumnsKey() {
        return COLUMNS_KEY;
    }

    /**
     * Return the List of TableColumnDescriptors the user wants to display with
     * default values. The user can change these via 'Configure Columns'
     * 
     * @return the default columns to display for this Collection
     */
    public List<INavTableColumnDescriptor> getDefaultTableColumnDescriptors() {
        // Built once and cached in the inherited field, so every later call returns the same list
        // and the same descriptor objects.
        if (m_defaultColumns == null) {
            m_defaultColumns = new ArrayList<INavTableColumnDescriptor>();

            // The second argument is the column's numeric type code.
            NavTableColumnDescriptor namecol = new NavTableColumnDescriptor(
                    "SetName", 31, loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            // The seven default widths add up to the full table: 20 + 10 + 15 + 10 + 10 + 10 + 25
            // = 100%.
            namecol.setWidthValue("20%");
            m_defaultColumns.add(namecol);

            NavTableColumnDescriptor statuscol = new NavTableColumnDescriptor(
                    "Severity", 34, loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            // The severity column's filter descriptor is cast to NavFilterStatusDescriptor so that
            // its filter choices come from UsmiStatus; this relies on the descriptor built for
            // this column being of that type.
            statuscol.setWidthValue("10%");
            ((NavFilterStatusDescriptor) statuscol.getFilterDescriptor())
                    .setPossibleValues(UsmiStatus.getPossibleStatusValues());
            m_defaultColumns.add(statuscol);

            NavTableColumnDescriptor mepcol = new NavTableColumnDescriptor(
                    "Membername", 0, loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            mepcol.setWidthValue("15%");
            m_defaultColumns.add(mepcol);

            NavTableColumnDescriptor mccol = new NavTableColumnDescriptor(
                    "MCNAME", 0, loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            mccol.setWidthValue("10%");
            m_defaultColumns.add(mccol);

            NavTableColumnDescriptor cacol = new NavTableColumnDescriptor(
                    "CatName", 0, loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            cacol.setWidthValue("10%");
            m_defaultColumns.add(cacol);

            // Setup the Time column and sort.
            NavTableColumnDescriptor sortcol = new NavTableColumnDescriptor(
                    "DateTime", 14, loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            // Sort priority 0 and descending order make the date-time column the primary sort,
            // with the latest alerts on top.
            sortcol.setSortPriority(0);
            sortcol.setSortAscending(false);
            sortcol.setWidthValue("10%");
            m_defaultColumns.add(sortcol);

            NavTableColumnDescriptor detailscol = new NavTableColumnDescriptor(
                    "Details", 0, loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            detailscol.setWidthValue("25%");
            m_defaultColumns.add(detailscol);

        }
        return m_defaultColumns;
    }

    /**
     * Returns all possible columns for this collection.
     * 
     * @return a list of all available columns.
     */
    public List<INavTableColumnDescriptor> getAvailableTableColumnDescriptors() {
        // Starts from the default list, building it first if needed, so both lists share the same
        // descriptor objects. The three extra columns bring the total to 7 + 3 = 10.
        if (m_availableColumns == null) {
            m_availableColumns = new ArrayList<INavTableColumnDescriptor>();
            m_availableColumns.addAll(getDefaultTableColumnDescriptors());
            NavTableColumnDescriptor colDesc = null;

            colDesc = new NavTableColumnDescriptor("AutoClear", 12,
                    loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            colDesc.setWidthValue("10%");
            m_availableColumns.add(colDesc);

            colDesc = new NavTableColumnDescriptor("Persisted", 12,
                    loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            colDesc.setWidthValue("10%");
            m_availableColumns.add(colDesc);

            colDesc = new NavTableColumnDescriptor("InstanceID", 0,
                    loader,
                    "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource");
            colDesc.setWidthValue("10%");
            m_availableColumns.add(colDesc);
        }
        return m_availableColumns;
    }

    public String getSpecificLabel() {
        // Resolved with the current thread's locale; if the bundle lacks the key, getString
        // returns the key text "Active_Alerts" itself.
        return getString("Active_Alerts", getLocale());
    }

    public List<INavTask> getGlobalTasks(INavCollectionSelection selection) throws NavException{
    	return null;
    }
    /**
     * Returns the tasks available for this Collection, enabled according to
     * the current selection.
     * 
     * @return List containing the tasks for this Collection.
     */
    public List<INavTask> getTasks(INavCollectionSelection selection) throws NavException{
        // The tasks are created only when one of the three fields is null; after that the same
        // task objects are reused, and only their enabled state and targets change on each call.
        if ((m_globalTasks == null) || (m_delDialogTaskGlobal == null) || (m_ignoreDialogTaskGlobal == null)) {
            m_globalTasks = new ArrayList<INavTask>();

         // Setup the task for launching the confirmation dialog
            m_delDialogTaskGlobal = new NextGenActiveAlertsDeleteDialogTask("Delete", this);
            m_ignoreDialogTaskGlobal = new NextGenActiveAlertsIgnoreDialogTask("Ignore", this);
            
            ActiveAlertsSwitchCollectionTask switchCollectionTask = new ActiveAlertsSwitchCollectionTask("IGNORED_ALERTS", m_ids);

            m_globalTasks.add(m_delDialogTaskGlobal);
            m_globalTasks.add(m_ignoreDialogTaskGlobal);
        }
        // With at least one selected node, both tasks are enabled and aimed at the selection's
        // node context. With none, they are only disabled, and the targets from the previous
        // selection stay set on them.
        if (selection.getNodeCount() > 0){
        	m_delDialogTaskGlobal.setEnabled(true);
        	m_delDialogTaskGlobal.setTargets(null, selection.getNodeContext());
        	m_ignoreDialogTaskGlobal.setEnabled(true);
        	m_ignoreDialogTaskGlobal.setTargets(null, selection.getNodeContext());
        }
        else{
        	m_delDialogTaskGlobal.setEnabled(false);
        	m_ignoreDialogTaskGlobal.setEnabled(false);
        }
        return m_globalTasks;
    }

    /**
     * An entry that is ignored, or whose node ID already has a node, is dropped, so a repeated
     * pulse never creates a second node. The new node is announced at once and filed under the
     * entry's own status set, not under the set parameter.
     */
    protected void incomingMember(IStatusSet set, IStatusEntry entry) {
    	//Do nothing if the pulse is an ignore pulse
    	if(entry.isIgnored()) return;
        INavNode node = getNode(new ActiveAlertsNodeID(entry));
        if (node == null) {
            Set<INavNode> addedNodes = new HashSet<INavNode>();
            ActiveAlertsNode alertsNode = new ActiveAlertsNode(entry);
            addNodeAndNotify(alertsNode);
            addedNodes.add(alertsNode);               
            IStatusSet statusSet = entry.getStatusSet();
            // The first node for a set starts that set's node set; later nodes are added to the
            // existing one.
            if (m_keyedNodes.get(statusSet) == null) {
                m_keyedNodes.put(statusSet, addedNodes);
            } else {
                Set<INavNode> oldNodes = m_keyedNodes.get(statusSet);
                oldNodes.add(alertsNode);
                m_keyedNodes.put(statusSet, oldNodes);
            }
        }
    }

    protected void incomingSet(IStatusSet set, IStatusCategory cat) {
        // buildAlertSet adds the nodes without notifying, so listeners get one batched event here,
        // and only when at least one node was actually new.
        List<INavNode> addedNodes = buildAlertSet(set);
        if (addedNodes.size() != 0)
            fireCollectionNodesAdded(addedNodes); 
    }

    protected void departingMember(IStatusSet set, IStatusEntry entry) {
        if (Log.logger.isLoggable(Level.FINER))
            Log.logger
                    .finer("NextGenActiveAlertsCollection: in departing member "
                            + set);
        // The node is found by an ID built from the entry. It is removed with notification and
        // then taken out of the node set recorded for the given set; an unknown entry changes
        // nothing.
        INavNode node = getNode(new ActiveAlertsNodeID(entry));
        if (node != null) {
        	removeNodeAndNotify(node);
            removeNodeFromMap(node, set);
            if (Log.logger.isLoggable(Level.FINER))
                Log.logger
                        .finer("NextGenActiveAlertsCollection: in departing member; remove fired");
        }
    }

    protected void departingSet(IStatusSet set, IStatusCategory cat) {
        Log.logger.entering(classname, "departingSet");
        // Every node recorded for the set is removed in one notification. They are copied into a
        // list first because removeNodesAndNotify takes a list. If no nodes were recorded, the map
        // entry is left as it is.
        Set<INavNode> removedNodes = getNodesFromSet(set);
        if (Log.logger.isLoggable(Level.FINER)) {
            Log.logger.finer("NextGenActiveAlertsCollection: removedNodes"
                    + removedNodes);
        }
        if ((removedNodes != null) && (removedNodes.size() != 0)) {
        	ArrayList<INavNode> temparray = new ArrayList<INavNode>();
        	temparray.addAll(removedNodes);
            removeNodesAndNotify(temparray);
            removeSetFromMap(set);
        }
    }

    /**
     * Builds the nodes for the members of the set, limited to the
     * target ManageableElements if there are any.
     * 
     * @param statusSet
     *            IStatusSet fresh snapshot of the set
     */
    protected List<INavNode> buildAlertSet(IStatusSet statusSet) {
        // A set flagged as ignored yields an empty list and leaves the map untouched. Otherwise,
        // with targets, only each target's entries are taken (via getSetEntriesForID with false);
        // without targets, all of the set's entries are taken. Entries that already have a node
        // are skipped. For example, with 3 entries of which 1 is already shown, 2 nodes are added
        // and the set's map entry grows by 2. No notification is sent here; the caller fires it.
        Set<INavNode> addedNodes = new HashSet<INavNode>();
        // Only if the set is to be shown
        if (!statusSet.getIgnore()) {
            List<IStatusEntry> statusEntries = new ArrayList<IStatusEntry>();
            if (m_targets != null && m_targets.size() > 0) {
                // Only get entries matching these managable Elements
                for (IManageableElement target : m_targets) {
                    List<IStatusEntry> perME = getSetEntriesForID(target, statusSet, false);
                    // Add this ManageableElement's entries to the list
                    statusEntries.addAll(perME);
                }
            } else {
                statusEntries = statusSet.getStatusEntries();
            }
            for (IStatusEntry entry : statusEntries) {
                if (Log.logger.isLoggable(Level.FINER))
                    Log.logger.finer("creating alertsNode " + entry);
                INavNode node = getNode(new ActiveAlertsNodeID(entry));
                if (node == null) {
                    ActiveAlertsNode alertsNode = new ActiveAlertsNode(entry);
                    addNode(alertsNode);
                    addedNodes.add(alertsNode);
                }
            }
        }
        // The set is recorded in the map only when it produced new nodes, so an empty or ignored
        // set never gets a key.
        if(addedNodes.size() > 0){           
            if (m_keyedNodes.get(statusSet) == null) {
                m_keyedNodes.put(statusSet, addedNodes);
            } else {
                Set<INavNode> oldNodes = m_keyedNodes.get(statusSet);
                oldNodes.addAll(addedNodes);
                m_keyedNodes.put(statusSet, oldNodes);
            }
        }
        return new ArrayList<INavNode>(addedNodes);
    }
    
    /**
     * Creates a node for every entry that is not ignored, without checking for an existing node
     * and without notifying. Each node is filed under its own entry's status set, so entries from
     * two sets end up under two map keys.
     */
    protected List<INavNode> buildAlertSet(Collection<IStatusEntry> statusEntries) {
        Set<INavNode> addedNodes = new HashSet<INavNode>();
        for (IStatusEntry entry : statusEntries) {
            if (!entry.isIgnored()) {
                if (Log.logger.isLoggable(Level.FINER))
                    Log.logger.finer("creating alertsNode " + entry);
                ActiveAlertsNode alertsNode = new ActiveAlertsNode(entry);
                addNode(alertsNode);
                addedNodes.add(alertsNode);               
                IStatusSet statusSet = entry.getStatusSet();
                if (m_keyedNodes.get(statusSet) == null) {
                    // Each set keeps its own node set
                    Set<INavNode> setNodes = new HashSet<INavNode>();
                    setNodes.add(alertsNode);
                    m_keyedNodes.put(statusSet, setNodes);
                } else {
                    Set<INavNode> oldNodes = m_keyedNodes.get(statusSet);
                    oldNodes.add(alertsNode);
                    m_keyedNodes.put(statusSet,  oldNodes);
                }
            }
        }
        return new ArrayList<INavNode>(addedNodes);
    }   
    
    public INavigationHint getNavigationHint() {
        // The hint is created only when m_useHint is true; otherwise this returns null. Its label
        // is looked up again on each getLabel call, so it follows the locale of whichever thread
        // asks.
        if(m_hint==null && m_useHint){
          m_hint = new NavAbstractNavigationHint("ACTIVE_ALERTS"){
            /**
             * Returns a label for this navigation hint
             */
            @Override
            public String getLabel()
            {
              return NextGenActiveAlertsCollection.getString("Active_Alerts",
                      NextGenActiveAlertsCollection.getLocale());
            }
          };
        }
        return m_hint;
    }
    
    /**
     * @return A locale identifying the language to use
     */
    public static Locale getLocale() {
        // Uses the locale of the current thread context when one exists, and falls back to the JVM
        // default otherwise.
        if (ThreadContextService.getCurrent() != null) 
            return ThreadContextService.getCurrent().getLocale();
        return Locale.getDefault();
    }
    
    /**
     * Looks up a string in the active alerts resource bundle.
     * 
     * @return the translated string, or the key itself if it is missing
     */
    public static String getString(String key, Locale locale) {       
        ResourceBundle bundle = null;
        // A missing bundle makes getBundle throw MissingResourceException, and that exception
        // escapes this method. Only a missing key is caught below: it is logged at FINE and the
        // key itself is returned.
        bundle = ResourceBundle
        .getBundle(
                "com.ibm.usmi.console.activeAlerts.mri.ActiveAlertsPortletResource",
                locale);
        if (bundle != null) {
            try {
                return bundle.getString(key);
            } catch (MissingResourceException mre) {
                if (Log.logger.isLoggable(Level.FINE)) {
                    Log.logger.fine(mre.toString());
                }
                return key;
            }
        }
        return null;
    }  

}
