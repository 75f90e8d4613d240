// Stand-in for the host console framework: a row of a navigator collection.
package com.ibm.usmi.console.navigator.model;

import java.util.List;

public interface INavNode {
    INavNodeId getNodeId();

    String getLabel();

    List<INavProperty> getProperties() throws NavException;

    INavProperty getProperty(String propertyId) throws NavException;

    INavTask getDefaultTask() throws NavException;

    List<INavigationHint> getNavigationHints() throws NavException;

    INavNodeStyle getNodeStyle();
}
