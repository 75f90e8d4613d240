/*
 * Wraps one status entry as a navigator node labelled with its set's name. getProperties appends
 * the ten column properties after the adapter's own. getProperty rebuilds each property on every
 * call from the entry, its set and the set's category, so values follow the current status
 * objects. IgnoredAlertsNode reuses getProperty for its entry-backed nodes, and clearStatus and
 * ignoreStatus act on the wrapped entry directly.
 */
package com.ibm.usmi.console.activeAlerts.active.model;

import com.ibm.sysmgmt.resource.collection.Property;
import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsConstants;
import com.ibm.usmi.console.activeAlerts.model.ActiveAlertsNodeID;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavLocale;
import com.ibm.usmi.console.navigator.model.NavNodeAdapter;
import com.ibm.usmi.console.navigator.model.NavProperty;
import com.ibm.usmi.console.navigator.model.ext.UsmiStatus;
import com.ibm.usmi.services.manageableelement.IManageableElement;
import com.ibm.usmi.services.status.IStatusEntry;
import com.ibm.usmi.services.status.IStatusSet;

import java.util.Arrays;
import java.util.List;

/**
 * One active alert: a status entry with the ten column properties read from the entry, its set
 * and its category.
 */
@Copyright("\n\nLicensed Materials - Property of Example Corp\n\n")
public class ActiveAlertsNode extends NavNodeAdapter {

    /** The property ids, and their types in the same order (the column types). */
    private static final List<String> IDS = Arrays.asList(ActiveAlertsConstants.SET_NAME,
            ActiveAlertsConstants.SEVERITY, ActiveAlertsConstants.MEMBERNAME, ActiveAlertsConstants.MCNAME,
            ActiveAlertsConstants.CAT_NAME, ActiveAlertsConstants.DATETIME, ActiveAlertsConstants.DETAILS,
            ActiveAlertsConstants.AUTOCLEAR, ActiveAlertsConstants.PERSISTED, ActiveAlertsConstants.INSTANCEID);

    /**
     * Paired with IDS by position: TYPES[i] is the column type of IDS.get(i), so both must be
     * edited together. For example, DATETIME is index 5 with type 14.
     */
    private static final int[] TYPES = {31, 34, 0, 0, 0, 14, 0, 12, 12, 0};

    private final IStatusEntry m_entry;

    public ActiveAlertsNode(IStatusEntry entry) {
        super(new ActiveAlertsNodeID(entry));
        m_entry = entry;
    }

    public String getLabel() {
        return m_entry.getStatusSet().getName();
    }

    public List<INavProperty> getProperties() throws NavException {
        List<INavProperty> props = super.getProperties();
        for (String id : IDS) {
            props.add(getProperty(id));
        }
        return props;
    }

    public INavProperty getProperty(String propertyId) throws NavException {
        // Ids outside the ten are answered by the adapter.
        int index = IDS.indexOf(propertyId);
        if (index < 0) {
            return super.getProperty(propertyId);
        }
        IStatusSet set = m_entry.getStatusSet();
        // Kept in the same order as IDS, so values[index] is the requested one. All ten values are
        // computed on each call, even though only one is used.
        Object[] values = {set.getName(), new UsmiStatus(set.getSeverity()), memberName(m_entry.getElement()),
            m_entry.getComponentName(), set.getStatusCategory().getName(), m_entry.getTime(),
            m_entry.getDetails(), m_entry.isAutoClear(), m_entry.isPersisted(), m_entry.getInstanceId()};
        return new NavProperty(propertyId, values[index], TYPES[index], getClass().getClassLoader(),
                ActiveAlertsConstants.RESOURCE_BUNDLE);
    }

    private static String memberName(IManageableElement me) {
        Property name = me.getProperty("DisplayName", NavLocale.current());
        // Falls back to the element's GUID when it has no DisplayName property in the current
        // navigator locale.
        return name != null ? name.getDisplayValue() : me.getGUID();
    }

    /** Clears the alert at the server. */
    public void clearStatus() {
        m_entry.clear();
    }

    /** Ignores this alert only; its set stays active. */
    public void ignoreStatus() {
        m_entry.setIgnore(true);
    }

    public IStatusSet getStatusSet() {
        return m_entry.getStatusSet();
    }
}
