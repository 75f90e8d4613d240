// Stand-in for the host status service interface: status categories and change listeners.
package com.ibm.usmi.services.status;

import java.util.List;

public interface IStatusService {

    IStatusCategory getStatusCategory(String name);

    List<IStatusCategory> getStatusCategories();

    void addStatusListener(IStatusListener listener);

    void removeStatusListener(IStatusListener listener);
}
