// Stand-in for the host console framework: how a kind of node is shown.
package com.ibm.usmi.console.navigator.model;

public interface INavNodeStyle {
    String getLabel();
}
