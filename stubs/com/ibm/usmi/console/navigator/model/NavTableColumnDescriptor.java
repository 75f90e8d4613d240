// Stand-in for the host console framework: a column labelled from a bundle; columns sort by label.
package com.ibm.usmi.console.navigator.model;

import java.nio.charset.StandardCharsets;

public class NavTableColumnDescriptor extends NavAbstractTableColumnDescriptor {
    /** The type code of status columns, which get a status filter. */
    public static final int STATUS_TYPE = 34;

    private final String id;
    private final int type;
    private final ClassLoader loader;
    private final String bundleName;
    private final Object filterDescriptor;
    private String widthValue = "";
    private int sortPriority = -1;
    private boolean sortAscending = true;

    public NavTableColumnDescriptor(String id, int type, ClassLoader loader, String bundleName) {
        this.id = id;
        this.type = type;
        this.loader = loader;
        this.bundleName = bundleName;
        this.filterDescriptor = type == STATUS_TYPE ? new NavFilterStatusDescriptor() : null;
    }

    public NavTableColumnDescriptor(byte[] bytes, ClassLoader loader, String bundleName) {
        this(fields(bytes)[1], Integer.parseInt(fields(bytes)[2]), loader, bundleName);
        String[] f = fields(bytes);
        widthValue = f[3];
        sortPriority = Integer.parseInt(f[4]);
        sortAscending = Boolean.parseBoolean(f[5]);
    }

    public byte[] toByteArray() {
        String text = getClass().getName() + "\n" + id + "\n" + type + "\n" + widthValue + "\n" + sortPriority + "\n"
                + sortAscending;
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return NavLocale.lookup(loader, bundleName, id);
    }

    public int getType() {
        return type;
    }

    public Object getFilterDescriptor() {
        return filterDescriptor;
    }

    public String getWidthValue() {
        return widthValue;
    }

    public void setWidthValue(String widthValue) {
        this.widthValue = widthValue;
    }

    public int getSortPriority() {
        return sortPriority;
    }

    public void setSortPriority(int sortPriority) {
        this.sortPriority = sortPriority;
    }

    public boolean isSortAscending() {
        return sortAscending;
    }

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
    }

    public int compareTo(INavTableColumnDescriptor other) {
        int byLabel = getLabel().compareTo(other.getLabel());
        return byLabel != 0 ? byLabel : getId().compareTo(other.getId());
    }

    public String toString() {
        return getLabel();
    }
}
