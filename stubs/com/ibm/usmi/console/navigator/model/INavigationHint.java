// Stand-in for the host console framework: a way the console can navigate to a view.
package com.ibm.usmi.console.navigator.model;

public interface INavigationHint {
    String getId();

    String getLabel();
}
