// Stand-in for the host status entry: one alert raised for one element.
package com.ibm.usmi.services.status;

import com.ibm.usmi.services.manageableelement.IManageableElement;

import java.util.Date;

public interface IStatusEntry {

    long getID();

    String getEntryId();

    IStatusSet getStatusSet();

    IManageableElement getElement();

    String getComponentName();

    Date getTime();

    String getDetails();

    boolean isAutoClear();

    boolean isPersisted();

    String getInstanceId();

    boolean isIgnored();

    void setIgnore(boolean ignore);

    /** Removes the entry from its set. */
    void clear();
}
