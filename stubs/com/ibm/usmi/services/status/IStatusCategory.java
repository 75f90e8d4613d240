// Stand-in for the host status category: a named group of status sets.
package com.ibm.usmi.services.status;

import java.util.List;

public interface IStatusCategory {

    String getName();

    List<IStatusSet> getStatusSets();
}
