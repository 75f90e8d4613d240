// Stand-in for the host console framework: a navigation hint to a view of one context, labelled from a bundle.
package com.ibm.usmi.console.navigator.model;

public class NavigationHint extends NavAbstractNavigationHint {
    private final ClassLoader loader;
    private final String bundleName;
    private final String labelKey;
    private final String context;

    public NavigationHint(ClassLoader loader, String bundleName, String labelKey, String viewType, String context) {
        super(viewType);
        this.loader = loader;
        this.bundleName = bundleName;
        this.labelKey = labelKey;
        this.context = context;
    }

    public String getLabel() {
        return NavLocale.lookup(loader, bundleName, labelKey);
    }

    public String getContext() {
        return context;
    }
}
