// Stand-in for the host console framework: told of every change to a collection it listens to.
package com.ibm.usmi.console.navigator.model;

import java.util.List;

public interface INavCollectionListener {
    void collectionChanged(INavCollection collection);

    void collectionColumnsChanged(INavCollection collection, List<INavTableColumnDescriptor> columnDescriptors);

    void collectionNodesAdded(INavCollection collection, List<INavNode> nodes);

    void collectionNodesRemoved(INavCollection collection, List<INavNode> nodes);

    void collectionNodeStatusChanged(INavCollection collection, INavNode node, INavStatus status);

    void collectionNodePropertiesChanged(INavCollection collection, List<INavNode> nodes,
            List<List<INavProperty>> properties);

    void collectionLinksAdded(INavCollection collection, List<INavLink> links);

    void collectionLinksRemoved(INavCollection collection, List<INavLink> links);

    void collectionLinkChanged(int reason, INavCollection collection, INavLink link, List<INavRelationship> relationships);

    void collectionLabelChanged(INavCollection collection);
}
