// Stand-in for the host console framework: a property with an id, a value and a type code; values compare by their natural order.
package com.ibm.usmi.console.navigator.model;

public abstract class NavAbstractProperty implements INavProperty {
    private final String id;
    private Object value;
    private final int type;

    public NavAbstractProperty(String id, Object value, int type) {
        this.id = id;
        this.value = value;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public abstract String getLabel();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(INavProperty other) {
        Object mine = getValue();
        Object theirs = other.getValue();
        if (mine == null || theirs == null) {
            return mine == null ? (theirs == null ? 0 : -1) : 1;
        }
        if (mine instanceof Comparable && mine.getClass().isInstance(theirs)) {
            return ((Comparable) mine).compareTo(theirs);
        }
        return mine.toString().compareTo(theirs.toString());
    }

    public String toString() {
        return id + "=" + value;
    }
}
