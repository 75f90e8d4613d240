// Stand-in for the host console framework: a node style whose label and description come from a bundle.
package com.ibm.usmi.console.navigator.model;

public class NavNodeStyle implements INavNodeStyle {
    private final String labelKey;
    private final String[] iconIds;
    private final String descriptionKey;
    private final ClassLoader loader;
    private final String bundleName;

    public NavNodeStyle(String labelKey, String[] iconIds, String descriptionKey, ClassLoader loader, String bundleName) {
        this.labelKey = labelKey;
        this.iconIds = iconIds;
        this.descriptionKey = descriptionKey;
        this.loader = loader;
        this.bundleName = bundleName;
    }

    public String getLabel() {
        return NavLocale.lookup(loader, bundleName, labelKey);
    }

    public String getDescription() {
        return NavLocale.lookup(loader, bundleName, descriptionKey);
    }

    public String[] getIconIds() {
        return iconIds;
    }
}
