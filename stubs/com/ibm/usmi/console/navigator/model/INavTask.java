// Stand-in for the host console framework: an action offered for a collection's selection.
package com.ibm.usmi.console.navigator.model;

import java.util.List;
import java.util.Map;

public interface INavTask {
    String getId();

    String getLabel();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setTargets(List<INavNode> targetContext, List<INavNode> nodeContext);

    List<INavNode> getTargets();

    Map<String, String> getLaunchParameters();

    void run(Map map) throws NavException;
}
