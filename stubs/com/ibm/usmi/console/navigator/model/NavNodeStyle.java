// Stand-in for the host console framework: a node style whose label comes from a bundle.
package com.ibm.usmi.console.navigator.model;

public class NavNodeStyle implements INavNodeStyle {
    private final String labelKey;
    private final ClassLoader loader;
    private final String bundleName;

    public NavNodeStyle(String labelKey, String[] iconIds, String descriptionKey, ClassLoader loader, String bundleName) {
        this.labelKey = labelKey;
        this.loader = loader;
        this.bundleName = bundleName;
    }

    public String getLabel() {
        return NavLocale.lookup(loader, bundleName, labelKey);
    }
}
