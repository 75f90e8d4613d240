// Stand-in for the host console framework: the base of tasks; keeps the enablement, targets and launch parameters it is given.
package com.ibm.usmi.console.navigator.model;

import java.util.List;
import java.util.Map;

public class NavTaskAdapter implements INavTask {
    private final String id;
    private boolean enabled = true;
    private List<INavNode> targetContext;
    private List<INavNode> nodeContext;
    private Map<String, String> launchParameters;

    public NavTaskAdapter(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTargets(List<INavNode> targetContext, List<INavNode> nodeContext) {
        this.targetContext = targetContext;
        this.nodeContext = nodeContext;
    }

    /** The selected nodes, or the target context when no nodes were given. */
    public List<INavNode> getTargets() {
        return nodeContext != null ? nodeContext : targetContext;
    }

    public Map<String, String> getLaunchParameters() {
        return launchParameters;
    }

    public void setLaunchParameters(Map<String, String> launchParameters) {
        this.launchParameters = launchParameters;
    }

    public void run(Map map) throws NavException {
    }

    public String toString() {
        return getLabel() + (enabled ? "" : " (disabled)");
    }
}
