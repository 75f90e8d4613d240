// Stand-in for the host console framework: a navigation hint known by its id.
package com.ibm.usmi.console.navigator.model;

public abstract class NavAbstractNavigationHint implements INavigationHint {
    private final String id;

    public NavAbstractNavigationHint(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract String getLabel();
}
