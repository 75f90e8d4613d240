// Stand-in for the host status service's listener: told when entries and sets arrive or depart.
package com.ibm.usmi.services.status;

public interface IStatusListener {

    void incomingMember(IStatusSet set, IStatusEntry entry);

    void incomingSet(IStatusSet set, IStatusCategory category);

    void departingMember(IStatusSet set, IStatusEntry entry);

    void departingSet(IStatusSet set, IStatusCategory category);
}
