// Stand-in for the host console framework: rebuilds a saved column from its bytes.
package com.ibm.usmi.console.navigator.model;

public interface INavTableColumnConstructor {
    INavTableColumnDescriptor newTableColumnDescriptor(byte[] bytes);
}
