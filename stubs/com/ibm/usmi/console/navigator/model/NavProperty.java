// Stand-in for the host console framework: a property whose label is its id looked up in a bundle.
package com.ibm.usmi.console.navigator.model;

public class NavProperty extends NavAbstractProperty {
    private final ClassLoader loader;
    private final String bundleName;

    public NavProperty(String id, Object value, int type, ClassLoader loader, String bundleName) {
        super(id, value, type);
        this.loader = loader;
        this.bundleName = bundleName;
    }

    public String getLabel() {
        return NavLocale.lookup(loader, bundleName, getId());
    }
}
