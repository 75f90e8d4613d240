// Stand-in for the host console framework: the base of column descriptors; saved bytes are lines of text, the class name first.
package com.ibm.usmi.console.navigator.model;

import java.nio.charset.StandardCharsets;

public abstract class NavAbstractTableColumnDescriptor implements INavTableColumnDescriptor {
    public static String getClassName(byte[] bytes) {
        return fields(bytes)[0];
    }

    protected static String[] fields(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8).split("\n", -1);
    }
}
