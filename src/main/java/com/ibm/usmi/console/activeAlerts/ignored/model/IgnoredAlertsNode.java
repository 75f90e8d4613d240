/*
 * Represents an ignored alert as a navigator node in one of two shapes: a whole ignored set, where
 * the entry is null, or a single ignored entry. Both are labelled with the set's name and expose
 * four column properties. An entry node borrows its values from ActiveAlertsNode, and unignore
 * clears the ignore flag on whichever object the node wraps.
 */
package com.ibm.usmi.console.activeAlerts.ignored.model;

import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.activeAlerts.ActiveAlertsBean;
import com.ibm.usmi.console.activeAlerts.active.model.ActiveAlertsNode;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsConstants;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsNodeID;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavNodeAdapter;
import com.ibm.usmi.console.navigator.model.NavProperty;
import com.ibm.usmi.console.navigator.model.ext.UsmiStatus;
import com.ibm.usmi.services.status.IStatusEntry;
import com.ibm.usmi.services.status.IStatusSet;

import java.util.Arrays;
import java.util.List;

/**
 * One ignored alert: a whole ignored status set, or one ignored entry of a set that is not ignored.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class IgnoredAlertsNode extends NavNodeAdapter {

    /**
     * Package-visible so NextGenIgnoredAlertsCollection builds its default columns from the same
     * ids and types. TYPES[i] belongs to IDS.get(i).
     */
    static final List<String> IDS = Arrays.asList(ActiveAlertsConstants.SET_NAME,
            ActiveAlertsConstants.SEVERITY, ActiveAlertsConstants.MEMBERNAME, ActiveAlertsConstants.CAT_NAME);

    static final int[] TYPES = {31, 34, 0, 0};

    private final IStatusSet m_set;

    private final IStatusEntry m_entry;

    public IgnoredAlertsNode(IStatusSet set) {
        // The set shape builds its node id from the set, and the entry shape from the entry. The
        // collection's duplicate check and departingMember lookup use these ids.
        super(new ActiveAlertsNodeID(set, true));
        m_set = set;
        m_entry = null;
    }

    public IgnoredAlertsNode(IStatusEntry entry) {
        super(new ActiveAlertsNodeID(entry));
        m_set = entry.getStatusSet();
        m_entry = entry;
    }

    public String getLabel() {
        return m_set.getName();
    }

    public List<INavProperty> getProperties() throws NavException {
        List<INavProperty> props = super.getProperties();
        for (String id : IDS) {
            props.add(getProperty(id));
        }
        return props;
    }

    /** An entry answers as its active alert node; a set names all members. */
    public INavProperty getProperty(String propertyId) throws NavException {
        int index = IDS.indexOf(propertyId);
        if (index < 0) {
            return super.getProperty(propertyId);
        }
        if (m_entry != null) {
            // All four ids also appear in ActiveAlertsNode's list, so an entry node shows the
            // entry's real member name instead of the all-members text.
            return new ActiveAlertsNode(m_entry).getProperty(propertyId);
        }
        Object[] values = {m_set.getName(), new UsmiStatus(m_set.getSeverity()),
            ActiveAlertsBean.getString(ActiveAlertsConstants.ALL), m_set.getStatusCategory().getName()};
        return new NavProperty(propertyId, values[index], TYPES[index], getClass().getClassLoader(),
                ActiveAlertsConstants.RESOURCE_BUNDLE);
    }

    /** Un-ignores the entry, or the whole set, at the server. */
    public void unignore() {
        if (m_entry != null) {
            m_entry.setIgnore(false);
        } else {
            m_set.setIgnore(false);
        }
    }
}
